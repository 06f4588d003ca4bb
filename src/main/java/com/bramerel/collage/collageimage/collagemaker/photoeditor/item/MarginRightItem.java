/*
 * Carries no data; only its class tells it apart in a list.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class MarginRightItem implements DisplayableItem {
  public MarginRightItem() {

  }
}
