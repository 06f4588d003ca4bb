/*
 * Binds the core CameraCollageSActivity to CameraCollageSHelper and sends interstitial requests to
 * MyUtils with a null ad. It has no attachBaseContext override, so unlike its sibling camera
 * activities it does not wrap its context with LocaleHelper.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.CameraCollageSHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class CameraCollageSActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraCollageSActivity {

    @Override
    protected void createHelper() {
        // Installs CameraCollageSHelper in place of the base's helper.
        this.helper = new CameraCollageSHelper(this);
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
