/*
 * Overrides only the gallery step of the inherited collage helper, so that it starts this app's
 * GalleryActivity with the output file.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

public class PhotoCollageFBaseHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage.PhotoCollageFBaseHelper {

    public PhotoCollageFBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Passed as an extra under INTENT_FILE; the receiving screen has to use that exact key.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
