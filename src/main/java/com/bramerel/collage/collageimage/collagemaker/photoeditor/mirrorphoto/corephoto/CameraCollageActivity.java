/*
 * Camera screen that behaves like the base activity, except that createHelper installs a
 * CameraCollageHelper to handle clicks, back presses and shakes.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraCollageHelper;

public class CameraCollageActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraCollageHelper(this);
    }
}
