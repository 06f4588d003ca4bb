/*
 * Editor screen that runs the shared editor flow of PhotoEditorBaseActivity with a
 * PhotoBlenderBaseHelper as its helper.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        this.helper = new PhotoBlenderBaseHelper(this);
    }
}
