/*
 * Camera screen that installs a CameraShapeHelper; its onCreate only defers to the base activity.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.os.Bundle;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraShapeHelper;

public class CameraShapeActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
