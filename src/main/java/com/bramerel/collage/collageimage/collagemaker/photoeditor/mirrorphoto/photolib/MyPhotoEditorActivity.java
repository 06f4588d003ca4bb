/*
 * Extends the core photo viewer with three edit routes for currentFile, each logging a tracking
 * event first. The adjust button gives the file's Uri to the photosdk MyUtils editor under request
 * code 3. The edit and shape buttons start MirrorEditorActivity and MyPhotoShapeBaseActivity under
 * request code 1. Only code 3 is handled here, by opening the saved result in a detail screen; the
 * saved locale is applied to the base context.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.my.photosdk.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyPhotoShapeBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.imagesavelib.Utility;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.MyPhotoActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.LocaleHelper;

import java.io.File;

public class MyPhotoEditorActivity extends MyPhotoActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onAdjustClicked() {
        MyTracking.logEvent("MY_CREATIVE_EDIT");
        // This MyUtils is com.my.photosdk.MyUtils, not the app's util.MyUtils, and code 3 must
        // match the check in onActivityResult.
        MyUtils.startEditor(this, Uri.fromFile(currentFile), 3);
    }

    @Override
    protected void onEditClicked() {
        MyTracking.logEvent("MY_CREATIVE_EDIT_MIRROR");
        Intent intent = new Intent(this, MirrorEditorActivity.class);
        // Both editors get the same file twice, as INTENT_FILE and as a one-element INTENT_FILES
        // array, plus INTENT_DONE_TO_FINISH set to true.
        intent.putExtra("INTENT_FILE", currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{currentFile});
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onShapeEditClicked() {
        MyTracking.logEvent("MY_CREATIVE_SHAPE");
        Intent intent = new Intent(this, MyPhotoShapeBaseActivity.class);
        intent.putExtra("INTENT_FILE", currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{currentFile});
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the base still receives results for code 1 and any other code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            Uri resultUri = MyUtils.handleEditorResult(this, resultCode, data);
            // A null Uri from handleEditorResult opens nothing. Otherwise its string form goes to
            // the detail screen with an empty first argument and the SAVE_BY_CREATIVE tag.
            if (resultUri != null) {
                Utility.openDetailImageWithExtra(this, "", resultUri.toString(), "SAVE_BY_CREATIVE");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
