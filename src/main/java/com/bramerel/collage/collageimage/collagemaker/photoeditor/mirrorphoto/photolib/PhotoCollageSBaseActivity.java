/*
 * Binds the core collage screen variant to a `PhotoCollageSBaseHelper` and wraps its context with
 * the saved locale. `TemplateActivity` in this package opens this activity for layouts that
 * implement `ICurve`.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.collage.PhotoCollageSBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class PhotoCollageSBaseActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageSBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoCollageSBaseHelper(this);
    }

    @Override
    protected void openMultiPhotoPicker(int layoutId) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved locale goes in before super attaches the context. Resources loaded afterwards
        // use the stored language.
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
