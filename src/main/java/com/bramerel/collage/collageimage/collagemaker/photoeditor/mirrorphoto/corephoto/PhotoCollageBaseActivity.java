/*
 * Collage editor screen that fills grid cells with photos. The add button asks the
 * PhotoCollageBaseHelper how many cells are still empty and opens the multi-photo picker capped at
 * that number. The paths it returns come back through onActivityResult and go to addImagePaths. A
 * returned single file goes to changeImage, and other requests fall through to the base class.
 * Leaving asks for confirmation only while the collage is not filled.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        this.helper = new PhotoCollageBaseHelper(this);
    }

    /**
     * Public entry point that lets other classes make the helper rebuild its menu.
     */
    public void refreshCollage() {
        this.helper.refreshMenu();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Results other than OK are dropped here and never reach the base class. Requests 2001 and
        // 2002 are handled here, and any other code, such as 1001 or 1002, is passed up.
        if (i2 == -1) {
            if (i != 2001) {
                if (i == 2002) {
                    ((PhotoCollageBaseHelper) this.helper).addImagePaths(intent.getStringArrayExtra("INTENT_PATHS"));
                    return;
                }
                super.onActivityResult(i, i2, intent);
            } else {
                File file = (File) intent.getExtras().getSerializable("INTENT_FILE");
                this.helper.changeImage(file);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate sets the layout and creates the helper, so the add button can only be
        // looked up after it returns.
        super.onCreate(bundle);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.action_add) {
            super.onClick(view);
            return;
        }
        // The empty count caps the picker. With 3 of 4 cells empty the user may pick at most 3
        // photos, and with 0 empty a toast is shown instead of opening the picker.
        int emptyCount = ((PhotoCollageBaseHelper) this.helper).getEmptyOverlayCount();
        if (emptyCount > 0) {
            openMultiPhotoPicker(emptyCount);
        } else {
            AppUtils.showToast(this, getString(R.string.str_all_grids_filled));
        }
    }

    @Override
    public void onBackPressed() {
        // Nothing happens unless the helper's finishPart returns true. Then a filled collage
        // closes at once, while a partly filled one asks first, and cancel keeps the screen open.
        if (this.helper.finishPart()) {
            if (!((PhotoCollageBaseHelper) this.helper).isFilled()) {
                new AppAlertDialog(this, R.string.title_warning, R.string.str_quit_without_saving, android.R.string.cancel, android.R.string.ok, new AppAlertDialog.AlertListenner() {
                    @Override
                    public void onPositive() {
                        PhotoCollageBaseActivity.this.finish();
                    }

                    @Override
                    public void onNegative() {
                    }
                }).show();
            } else {
                finish();
            }
        }
    }

    /**
     * Request code 2002 routes the returned paths to addImagePaths in onActivityResult.
     */
    protected void openMultiPhotoPicker(int i) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", i);
        startActivityForResult(intent, 2002);
    }
}
