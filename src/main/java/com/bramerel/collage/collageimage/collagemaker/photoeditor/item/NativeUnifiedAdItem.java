/*
 * Wraps a Google Mobile Ads UnifiedNativeAd so it can sit in a DisplayableItem list.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeUnifiedAdItem implements DisplayableItem {

  /**
   * Held by reference and replaceable through the setter.
   */
  private UnifiedNativeAd unifiedNativeAd;

  public NativeUnifiedAdItem(UnifiedNativeAd unifiedNativeAd) {
    this.unifiedNativeAd = unifiedNativeAd;
  }

  public UnifiedNativeAd getUnifiedNativeAd() {
    return unifiedNativeAd;
  }

  public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd) {
    this.unifiedNativeAd = unifiedNativeAd;
  }
}
