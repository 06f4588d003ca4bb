/*
 * Binds the core collage screen variant to a `PhotoCollageFBaseHelper` and wraps its context with
 * the saved locale. Resources and strings then resolve in the stored language.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.collage.PhotoCollageFBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class PhotoCollageFBaseActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageFBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context has to reach super here, since the framework sets the base context
        // from this call.
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
