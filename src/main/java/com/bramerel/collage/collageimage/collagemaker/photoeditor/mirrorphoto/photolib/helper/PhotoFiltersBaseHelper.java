/*
 * Adapts the core collage filters helper to this package so the saved result opens in
 * `GalleryActivity`.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

public class PhotoFiltersBaseHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage.PhotoFiltersBaseHelper {

    public PhotoFiltersBaseHelper(EditorBaseActivityHolder baseActivityHolder) {
        super(baseActivityHolder);
    }

    @Override
    protected void openGallery() {
        // Both `activity` and `outputFile` come from the core helper, which must have set
        // `outputFile` before this runs. The gallery reads it back under "INTENT_FILE".
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
