/*
 * Binds the core filters editor to FiltersEditorHelper and attaches a base context wrapped by
 * LocaleHelper.applySavedLocale. onDestroy does nothing beyond the base teardown.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.FiltersEditorHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class FiltersEditorBaseActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.FiltersEditorBaseActivity {

    @Override
    protected void createHelper() {
        // super.createHelper is not called, so FiltersEditorHelper alone is installed.
        this.helper = new FiltersEditorHelper(this);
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
