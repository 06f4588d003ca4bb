/*
 * Binds the core photo blender editor to PhotoBlenderBaseHelper and attaches a base context
 * wrapped with the saved locale. onDestroy does nothing beyond the base teardown.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.PhotoBlenderBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class PhotoBlenderBaseActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoBlenderBaseActivity {

    @Override
    protected void createHelper() {
        // Installs the helper in place of the base's helper; super is not called.
        this.helper = new PhotoBlenderBaseHelper(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity attaches the context LocaleHelper returns, so resources read through it
        // later see that configuration.
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
