/*
 * Carries no data; only its class tells it apart in a DisplayableItem list.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class AdsBannerItem implements DisplayableItem {
  public AdsBannerItem() {

  }
}
