/*
 * Carries no data; only its class tells it apart in a list.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class LineSmallItem implements DisplayableItem {
  public LineSmallItem() {

  }
}
