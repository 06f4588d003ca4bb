/*
 * Wraps a Google Mobile Ads NativeContentAd so it can sit in a DisplayableItem list.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeContentAdItem implements DisplayableItem {

  /**
   * Held by reference and replaceable through the setter.
   */
  private NativeContentAd contentAd;

  public NativeContentAdItem(NativeContentAd contentAd) {
    this.contentAd = contentAd;
  }

  public NativeContentAd getContentAd() {
    return contentAd;
  }

  public void setContentAd(NativeContentAd contentAd) {
    this.contentAd = contentAd;
  }
}
