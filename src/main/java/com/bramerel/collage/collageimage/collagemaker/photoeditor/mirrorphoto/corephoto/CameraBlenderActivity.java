/*
 * Camera screen that behaves like the base activity, except that createHelper installs a
 * CameraBlenderHelper to handle clicks, back presses and shakes.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
    }
}
