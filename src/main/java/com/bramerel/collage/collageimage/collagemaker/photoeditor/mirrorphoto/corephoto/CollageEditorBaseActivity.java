/*
 * Photo editor screen that installs a CollageEditorBaseHelper through createHelper and, after the
 * parent setup, hides the change action and shows the random action.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper;

/**
 * Editor whose helper, CollageEditorBaseHelper, is supplied through the createHelper override.
 */
public class CollageEditorBaseActivity extends PhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        this.helper = new CollageEditorBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate runs first, so the view lookups below find the views and these
        // visibility settings are applied after the parent's setup.
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }
}
