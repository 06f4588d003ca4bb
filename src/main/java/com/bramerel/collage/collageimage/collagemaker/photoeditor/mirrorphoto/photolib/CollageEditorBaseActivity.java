/*
 * Binds the core collage editor to CollageEditorBaseHelper and attaches a base context wrapped by
 * LocaleHelper.applySavedLocale. onDestroy adds nothing beyond the base.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.collage.CollageEditorBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class CollageEditorBaseActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CollageEditorBaseActivity {

    @Override
    protected void createHelper() {
        // super.createHelper is not called, so this is the only helper assigned here.
        this.helper = new CollageEditorBaseHelper(this);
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
