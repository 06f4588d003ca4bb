/*
 * Plugs this package's collage helper into the core collage screen and makes the screen use the
 * saved locale. The framework's base class works through the `helper` that `createHelper` assigns.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.collage.PhotoCollageBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class PhotoCollageBaseActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }

    @Override
    protected void openMultiPhotoPicker(int layoutId) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied before calling super, because the framework keeps whatever context
        // it is handed here as the activity's base context.
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
