/*
 * Selfie camera screen that installs a CameraSelfieHelper set to the front camera and wraps its
 * base context with the saved locale.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.content.Context;
import android.os.Bundle;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraSelfieHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class CameraSelfieActivity extends CameraSelfieBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraSelfieHelper(this);
        // createHelper runs inside the base onCreate, before onResume opens the camera.
        helper.useFrontCamera();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
        super.onCreate(savedInstanceState);
    }
}
