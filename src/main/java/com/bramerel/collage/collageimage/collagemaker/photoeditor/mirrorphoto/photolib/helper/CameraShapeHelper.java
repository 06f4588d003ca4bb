/*
 * Adapts the core shape camera helper to this package. A captured file opens in `GalleryActivity`,
 * and the settings action opens `CameraSettingsActivity`.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraSettingsActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraShapeHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraShapeHelper {

    public CameraShapeHelper(CameraBaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(baseActivity, GalleryActivity.class);
        // The file is attached as a `Serializable` extra under "INTENT_FILE", the key
        // `GalleryActivity` receives from all these helpers.
        intent.putExtra("INTENT_FILE", file);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onSettingsClicked() {
        Intent intent = new Intent(baseActivity, CameraSettingsActivity.class);
        // Sends 1 under "INTENT_CAMERA_SETTINGS", the same value as `CameraBlenderHelper`, unlike
        // the collage helpers' 2.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        baseActivity.startActivity(intent);
    }
}
