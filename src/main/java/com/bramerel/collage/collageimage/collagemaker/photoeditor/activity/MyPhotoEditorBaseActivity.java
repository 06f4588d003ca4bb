package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

/**
 * Photo editor screen with the app's editor helper; subclasses choose their own in createHelper.
 */
public class MyPhotoEditorBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }
}
