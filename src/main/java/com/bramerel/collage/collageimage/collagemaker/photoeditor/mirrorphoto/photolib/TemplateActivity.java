/*
 * Picks which collage editor opens for a chosen template layout, choosing between two activities
 * in this package. It also applies the saved locale to the template screen's context.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;
import android.os.Bundle;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class TemplateActivity extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.TemplateActivity {

    @Override
    public Class activityFor(ILayout layout) {
        Class activity = PhotoCollageBaseActivity.class;

        if (layout instanceof ICurve) {
            activity = PhotoCollageSBaseActivity.class;
        }

        return activity;
    }


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
