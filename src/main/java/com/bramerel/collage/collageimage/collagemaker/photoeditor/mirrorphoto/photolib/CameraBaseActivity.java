/*
 * Specializes the core camera activity by installing CameraBaseHelper as its helper. It wraps the
 * incoming context with the saved locale before the framework attaches it. Interstitial requests
 * go to MyUtils.showInterstitialAd with this activity and a null ad object.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.CameraBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class CameraBaseActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity {

    @Override
    protected void createHelper() {
        // This override only installs CameraBaseHelper and does not call super, so none of the
        // base's helper creation runs.
        this.helper = new CameraBaseHelper(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity attaches the context that LocaleHelper returns, so anything read from the
        // base context later sees that configuration.
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    protected void showInterstitialAd() {
        MyUtils.showInterstitialAd((Activity) this, (InterstitialAd) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
