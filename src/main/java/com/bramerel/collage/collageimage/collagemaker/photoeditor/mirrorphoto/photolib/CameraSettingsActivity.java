/*
 * Keeps the core camera settings screen without overriding createHelper. It adds two hooks: the
 * saved locale is applied to the base context, and interstitial requests go to MyUtils with this
 * activity and a null ad.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class CameraSettingsActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraSettingsActivity {

    @Override
    protected void showInterstitialAd() {
        MyUtils.showInterstitialAd((Activity) this, (InterstitialAd) null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }
}
