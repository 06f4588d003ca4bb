/*
 * Adapts the core camera helper to this package. When the base flow supplies a saved file it opens
 * `GalleryActivity`, and it supplies this app's camera background color.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

import java.io.File;

public class CameraBaseHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.CameraBaseHelper {

    public CameraBaseHelper(CameraBaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    protected void openGallery(File file) {
        // The `File` goes in as a `Serializable` extra under "INTENT_FILE", so `GalleryActivity`
        // must read it with that same key.
        Intent intent = new Intent(baseActivity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", file);
        baseActivity.startActivity(intent);
    }

    @Override
    protected int getBackgroundColorRes() {
        // Returns a resource id rather than a resolved color; the caller resolves it against its
        // own context.
        return com.bramerel.collage.collageimage.collagemaker.photoeditor.R.color.collage_camera_color;
    }
}
