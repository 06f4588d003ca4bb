/*
 * Adapts the core shape editor helper to this package so the saved shape photo opens in
 * `GalleryActivity`.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

public class PhotoShapeBaseHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper {

    public PhotoShapeBaseHelper(EditorBaseActivityHolder baseActivityHolder) {
        super(baseActivityHolder);
    }

    @Override
    protected void openGallery() {
        // The inherited `outputFile` is passed as a `Serializable` extra keyed "INTENT_FILE" and
        // the inherited `activity` launches the gallery. Changing the key would break
        // `GalleryActivity`'s lookup.
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
