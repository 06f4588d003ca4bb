/*
 * Leaves the core photo adjust screen unchanged except that its base context is wrapped by
 * LocaleHelper.applySavedLocale before attachment; onDestroy only calls the base.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class PhotoAdjustBaseActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoAdjustBaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
