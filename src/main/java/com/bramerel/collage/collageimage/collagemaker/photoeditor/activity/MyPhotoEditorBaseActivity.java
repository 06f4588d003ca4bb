package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

/**
 * Photo editor screen whose subclasses choose the helper in createHelper.
 */
public class MyPhotoEditorBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void hideSystemBars() {
        createHelper();
    }

    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }
}
