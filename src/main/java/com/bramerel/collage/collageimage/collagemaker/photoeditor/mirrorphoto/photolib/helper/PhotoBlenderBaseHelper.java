/*
 * Adapts the core blender editor helper to this package so that, after saving, the result opens in
 * `GalleryActivity`.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

public class PhotoBlenderBaseHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoBlenderBaseHelper {

    public PhotoBlenderBaseHelper(EditorBaseActivityHolder baseActivityHolder) {
        super(baseActivityHolder);
    }

    @Override
    protected void openGallery() {
        // `activity` and `outputFile` are inherited from the core helper. `outputFile` is attached
        // as a `Serializable` extra under "INTENT_FILE", so it must already refer to the saved
        // result when this runs.
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
