/*
 * Supplies a `PhotoFiltersBaseHelper` as the helper for the core filters screen. Unlike the
 * collage activities here, it does not override `attachBaseContext` to apply the saved locale.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoFiltersBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
