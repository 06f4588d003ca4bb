/*
 * An activity that plugs a PhotoShapeBaseHelper into the PhotoShapeBaseActivity base and applies
 * the saved locale to its context.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoShapeBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.PhotoShapeBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

import java.util.ArrayList;

public class MyPhotoShapeBaseActivity extends PhotoShapeBaseActivity {

    public MyPhotoShapeBaseActivity() {
        new ArrayList<>();
    }

    @Override
    protected void createHelper() {
        // Hook called by the base class; it must set the helper field, which the base activity
        // then uses.
        this.helper = new PhotoShapeBaseHelper(this);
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
