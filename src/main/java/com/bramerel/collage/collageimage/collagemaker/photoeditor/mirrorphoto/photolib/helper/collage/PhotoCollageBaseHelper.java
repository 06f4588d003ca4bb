/*
 * Binds the shared photo-collage helper to this app's own screens. It builds the per-photo helper
 * with the camera and collage editor activities as targets, and opens the app's gallery screen
 * with the output file. The constructor only forwards the holder, so activity, collageSurface and
 * outputFile are inherited fields set up by the base class.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.PhotoCollageBaseActivity;

public class PhotoCollageBaseHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper {

    public PhotoCollageBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    protected void initPhotoHelper() {
        // The cast requires the hosting activity to be a PhotoCollageBaseActivity; any other host
        // throws ClassCastException here.
        photoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) activity, collageSurface, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The output file goes under the INTENT_FILE key, so the receiving screen has to use that
        // exact key.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
