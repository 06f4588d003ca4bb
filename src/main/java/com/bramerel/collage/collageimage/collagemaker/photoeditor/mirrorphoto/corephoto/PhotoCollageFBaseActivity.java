/*
 * Editor screen that uses a PhotoCollageFBaseHelper and shows the add button, which picks one
 * image at a time through the base class picker instead of the multi-photo picker.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage.PhotoCollageFBaseHelper;

public class PhotoCollageFBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        this.helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The button is hidden by default in the shared layout, and it can only be found after
        // super.onCreate has set that layout.
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }

    /**
     * The add button opens the single-image chooser (request 1002). The base onActivityResult
     * turns its result into a file for changeImage.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.action_add) {
            super.onClick(view);
        } else {
            openImagePicker();
        }
    }
}
