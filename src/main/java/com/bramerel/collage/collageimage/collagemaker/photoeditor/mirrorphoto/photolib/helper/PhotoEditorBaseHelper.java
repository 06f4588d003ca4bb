/*
 * Adapts the core photo editor helper to this package so the edited output opens in
 * `GalleryActivity`.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

public class PhotoEditorBaseHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper {

    public PhotoEditorBaseHelper(EditorBaseActivityHolder baseActivityHolder) {
        super(baseActivityHolder);
    }

    @Override
    protected void openGallery() {
        // Reads the inherited `activity` and `outputFile`. The file travels under "INTENT_FILE",
        // the key used by every helper here when starting `GalleryActivity`.
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
