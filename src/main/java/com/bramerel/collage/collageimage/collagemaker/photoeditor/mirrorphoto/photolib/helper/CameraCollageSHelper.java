/*
 * Adapts the core collage camera helper variant to this package. It routes saved files to
 * `GalleryActivity` and settings to `CameraSettingsActivity`, and it leaves button handling to the
 * core class.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraSettingsActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraCollageSHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraCollageSHelper {

    public CameraCollageSHelper(CameraBaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(baseActivity, GalleryActivity.class);
        // `GalleryActivity` receives the captured file as a `Serializable` extra under
        // "INTENT_FILE".
        intent.putExtra("INTENT_FILE", file);
        baseActivity.startActivity(intent);
    }

    @Override
    public void onButtonClick(int id) {
        super.onButtonClick(id);
    }

    @Override
    protected void onSettingsClicked() {
        Intent intent = new Intent(baseActivity, CameraSettingsActivity.class);
        // Uses the same settings value, 2, as `CameraCollageHelper`.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
        baseActivity.startActivity(intent);
    }
}
