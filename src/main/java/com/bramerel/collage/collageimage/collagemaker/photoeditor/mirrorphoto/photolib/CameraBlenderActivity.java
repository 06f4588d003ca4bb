/*
 * Specializes the core blender camera activity by installing CameraBlenderHelper. Its base context
 * is wrapped by LocaleHelper.applySavedLocale before attachment, and interstitial requests go to
 * MyUtils; onDestroy only runs the base teardown.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.CameraBlenderHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class CameraBlenderActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBlenderActivity {

    @Override
    protected void createHelper() {
        // Installs CameraBlenderHelper in place of the base's helper; super is not
        // called.
        this.helper = new CameraBlenderHelper(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    protected void showInterstitialAd() {
        // MyUtils receives only this activity here, with the InterstitialAd argument passed as
        // null.
        MyUtils.showInterstitialAd((Activity) this, (InterstitialAd) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
