/*
 * Wraps a Facebook NativeAd so it can sit in a DisplayableItem list; the ad is held by reference
 * and can be replaced.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import com.facebook.ads.NativeAd;

public class FbAdItem implements DisplayableItem {

  private NativeAd contentAd;

  public FbAdItem(NativeAd contentAd) {
    this.contentAd = contentAd;
  }

  public NativeAd getContentAd() {
    return contentAd;
  }

  public void setContentAd(NativeAd contentAd) {
    this.contentAd = contentAd;
  }
}
