/*
 * Home screen activity that sends a chosen file to an editor. Editor type 101 opens
 * MirrorEditorActivity, any other type uses the base routing, and the base context carries the
 * saved locale.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.HomeBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

import java.io.File;

/**
 * Main Activity for Camera + Photo Editor application.
 */
public class MainActivity extends HomeBaseActivity {
    @Override
    protected void openEditorFor(File file) {
        // Only 101 is handled here; the default case hands the file back to HomeBaseActivity
        // unchanged.
        switch (editorType) {
            case 101:
                launchEditor(file, MirrorEditorActivity.class);
                break;

            default:
                super.openEditorFor(file);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }
}
