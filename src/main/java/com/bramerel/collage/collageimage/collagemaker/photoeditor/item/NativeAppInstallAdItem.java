/*
 * Wraps a Google Mobile Ads NativeAppInstallAd so it can sit in a DisplayableItem list.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class NativeAppInstallAdItem implements DisplayableItem {

  /**
   * Held by reference and replaceable through the setter.
   */
  private NativeAppInstallAd installAd;

  public NativeAppInstallAdItem(NativeAppInstallAd installAd) {
    this.installAd = installAd;
  }

  public NativeAppInstallAd getInstallAd() {
    return installAd;
  }

  public void setInstallAd(NativeAppInstallAd installAd) {
    this.installAd = installAd;
  }
}
