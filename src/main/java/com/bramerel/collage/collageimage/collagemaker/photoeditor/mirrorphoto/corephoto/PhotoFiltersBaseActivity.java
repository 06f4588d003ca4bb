/*
 * Editor screen that runs the shared editor flow with a PhotoFiltersBaseHelper installed as its
 * helper.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        this.helper = new PhotoFiltersBaseHelper(this);
    }
}
