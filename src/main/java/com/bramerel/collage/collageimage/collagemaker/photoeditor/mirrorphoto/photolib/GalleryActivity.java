/*
 * Extends the app gallery screen to open MyPhotoEditorActivity for a chosen item and to show the
 * camera button on every resume. It hands off to a camera activity whose class name comes from a
 * string resource. The saved locale is applied to the base context.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyGalleryActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

public class GalleryActivity extends MyGalleryActivityNew {

    @Override
    protected void openEditor(int position, boolean isToMain) {
        // The item index goes out as INTENT_POSITION and the isToMain flag as
        // INTENT_IS_AFTER_EDIT.
        Intent intent = new Intent(this, MyPhotoEditorActivity.class);
        intent.putExtra("INTENT_POSITION", position);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isToMain);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    public void onResume() {
        super.onResume();
        findViewById(R.id.btn_gallery_camera).setVisibility(View.VISIBLE);
    }

    public void onBtnClick(View view) {
        if (view.getId() == R.id.btn_gallery_camera) {
            String packageName = AppUtils.getPackageInfo(this).packageName;
            Intent intent = new Intent();
            // The class name is the package name, a dot and the camera_class string; for example,
            // package a.b with string Cam gives a.b.Cam. The gallery then finishes, so back does
            // not return to it.
            intent.setComponent(new ComponentName(packageName, packageName + "." + getString(R.string.camera_class)));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
