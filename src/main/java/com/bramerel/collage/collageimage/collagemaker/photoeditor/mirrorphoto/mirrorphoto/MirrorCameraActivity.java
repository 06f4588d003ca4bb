/*
 * Camera screen that plugs MirrorCameraHelper into CameraBaseActivity and applies the saved locale
 * to its base context. It also reveals the button that the helper turns into the mirror picker.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.helper.MirrorCameraHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

/**
 * Camera Application.
 */
public class MirrorCameraActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        // Fills the helper field with the mirror-aware helper, which adds the mirror list and the
        // handling for its button.
        helper = new MirrorCameraHelper(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup runs first, and only then is the button looked up and shown.
        super.onCreate(savedInstanceState);
        // Show the button that opens the mirror menu.
        findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
    }
}
