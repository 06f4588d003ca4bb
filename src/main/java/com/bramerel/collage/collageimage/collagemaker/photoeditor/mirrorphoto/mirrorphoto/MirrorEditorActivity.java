/*
 * Editor screen that plugs MirrorEditorHelper into the photo editor base and applies the saved
 * locale. It titles the header with the mirror text and forwards pause and resume to the helper,
 * so the drawing surface stops and restarts with the activity.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyPhotoEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.helper.MirrorEditorHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

/**
 * Photo editor activity for mirror effects.
 */
public class MirrorEditorActivity extends MyPhotoEditorBaseActivity {
    @Override
    protected void createHelper() {
        // Installs the mirror helper, which builds a MirrorGLSV surface and its own list of mirror
        // operations.
        helper = new MirrorEditorHelper(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set header text.
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.text_edit_mirror);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The surface is paused after the base onPause has run, and resumed below after the base
        // onResume.
        helper.pauseSurface();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.resumeSurface();
    }
}
