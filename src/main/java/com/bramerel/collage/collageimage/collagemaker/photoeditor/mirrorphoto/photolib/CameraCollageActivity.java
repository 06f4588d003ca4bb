/*
 * Binds the core collage camera activity to CameraCollageHelper and applies the saved locale to
 * its base context. Unlike the sibling camera activities, its showInterstitialAd override is
 * empty, so nothing happens when an interstitial is requested.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.CameraCollageHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class CameraCollageActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraCollageActivity {

    @Override
    protected void createHelper() {
        this.helper = new CameraCollageHelper(this);
    }

    @Override
    protected void showInterstitialAd() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
