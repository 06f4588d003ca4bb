/*
 * Camera screen with a CameraCollageSHelper that, after the base layout is built, shows the timer
 * button and hides the flash and resolution buttons.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.self_timer_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
        findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);
    }

    /**
     * Left empty so the base setup cannot show the flash button again or change the icons after
     * onCreate has hidden it.
     */
    @Override
    public void updateButtonIcons() {
    }
}
