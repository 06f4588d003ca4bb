/*
 * Adapts the core blender camera helper to this package. A saved file is handed to
 * `GalleryActivity`, and the settings action opens `CameraSettingsActivity` with a settings value.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraSettingsActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraBlenderHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraBlenderHelper {

    public CameraBlenderHelper(CameraBaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(baseActivity, GalleryActivity.class);
        // "INTENT_FILE" is the key `GalleryActivity` is launched with throughout these helpers;
        // changing it here alone would leave the gallery without the file.
        intent.putExtra("INTENT_FILE", file);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onSettingsClicked() {
        Intent intent = new Intent(baseActivity, CameraSettingsActivity.class);
        // Sends 1 under "INTENT_CAMERA_SETTINGS", the same value `CameraShapeHelper` sends, while
        // both collage camera helpers send 2.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        baseActivity.startActivity(intent);
    }
}
