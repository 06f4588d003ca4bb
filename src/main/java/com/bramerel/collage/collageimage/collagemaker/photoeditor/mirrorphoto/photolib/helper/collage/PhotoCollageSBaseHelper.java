/*
 * Does the same wiring as the plain collage helper, but for the S variant. Here the per-photo
 * helper is a PartSPhotoHelper built on editorSurface rather than collageSurface. The gallery step
 * starts this app's GalleryActivity with the output file.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;

public class PhotoCollageSBaseHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper {

    public PhotoCollageSBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    protected void initPhotoHelper() {
        // The cast target is the corephoto PhotoCollageSBaseActivity, not a photolib class, so the
        // host must extend that type or this line throws ClassCastException.
        photoHelper = new PartSPhotoHelper((PhotoCollageSBaseActivity) activity, editorSurface, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // Same INTENT_FILE key as the other collage helpers, so one gallery screen serves all of
        // them.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }
}
