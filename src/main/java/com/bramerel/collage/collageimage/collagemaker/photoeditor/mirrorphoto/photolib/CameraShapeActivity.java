/*
 * Binds the core shape camera activity to CameraShapeHelper through createHelper. It applies the
 * saved locale in attachBaseContext and hands interstitial calls to MyUtils with a null ad;
 * onDestroy just runs the base teardown.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.CameraShapeHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class CameraShapeActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraShapeActivity {

    @Override
    protected void createHelper() {
        // super.createHelper is not called, so CameraShapeHelper is the only helper this override
        // sets.
        this.helper = new CameraShapeHelper(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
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
