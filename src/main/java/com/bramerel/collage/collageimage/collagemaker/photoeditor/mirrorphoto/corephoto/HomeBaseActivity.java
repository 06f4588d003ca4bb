/*
 * Routes picked, captured or shared images to the editing and collage screens. onActivityResult
 * and onCreate turn a result code or an incoming image share into a File or a path array.
 * openEditorFor then picks the editor class from editorType, and launchEditor or launchWithPaths
 * starts it with the input files and a fresh timestamped output file. editorType is the shared
 * state: it is saved and restored across recreation, so a pending pick result still reaches the
 * chosen editor. Subclasses hook in through setupViews, which runs last in onCreate.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.greysonparrelli.permiso.Permiso;
import com.greysonparrelli.permiso.PermisoActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyPhotoEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyPhotoShapeBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.PhotoCollageBaseActivity;

import java.io.File;

public class HomeBaseActivity extends PermisoActivity
{
    /**
     * Chooses the editor for a single image. In openEditorFor only 101 maps to
     * MyPhotoEditorBaseActivity and only 102 maps to MyPhotoShapeBaseActivity.
     */
    protected int editorType;

    /**
     * Wraps every path as a File in INTENT_FILES and adds a new output file in INTENT_FILE, named
     * from the current timestamp plus .jpg inside the save directory. A null or empty array starts
     * nothing.
     */
    protected void launchWithPaths(String[] paths, Class cls)
    {
        if (paths != null && paths.length > 0) {
            Intent intent = new Intent(this, cls);
            File[] files = new File[paths.length];
            for (int i = 0; i < files.length; i++) {
                files[i] = new File(paths[i]);
            }
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp() + ".jpg"));
            intent.putExtra("INTENT_FILES", files);
            startActivity(intent);
        }
    }

    /**
     * Only RESULT_OK results are handled. Code 101 carries a finished File to reopen in the
     * editor, 103 and 104 carry picker paths for the collage screen, and 102 carries a content Uri
     * that is resolved to a file path. Other codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    openEditorFor((File) data.getExtras().getSerializable("INTENT_FILE"));
                    break;
                case 103:
                case 104:
                    launchWithPaths(data.getStringArrayExtra("INTENT_PATHS"), PhotoCollageBaseActivity.class);
                    break;
                case 102:
                    // file stays null when the Uri is missing or cannot be resolved to a path, and
                    // openEditorFor then does nothing.
                    File file = null;
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        String picturePath = MyUtils.getFilePathFromUri(this, selectedImage);
                        if (picturePath != null) {
                            file = new File(picturePath);
                        }
                    } else {
                        AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                    }
                    openEditorFor(file);
                    break;
            }
        }
    }

    public void onBtnClick(View v) {
        v.getId();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests storage and camera access. When the library asks for a rationale, the app's
        // permission title and purpose strings are shown in a dialog with an OK button, and the
        // flow continues through the supplied callback.
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                resultSet.isPermissionGranted(Manifest.permission.CAMERA);
                resultSet.isPermissionGranted(Manifest.permission.READ_CONTACTS);
                resultSet.isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
            }

            public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strings) {
                Permiso.getInstance().showRationaleInDialog(HomeBaseActivity.this.getString(R.string.permission_title), HomeBaseActivity.this.getString(R.string.permission_purposes), "OK", iOnRationaleProvided);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // initInstance runs before anything later in this method reads AppUtils.getInstance() to
        // find the save directory.
        AppUtils.initInstance(this);
        if (savedInstanceState != null) {
            // Restores the editor choice after recreation, defaulting to 101 if the key is absent.
            this.editorType = savedInstanceState.getInt("curEditorType", 101);
        }
        Intent intent = getIntent();
        // A shared image is handled only on first creation, so a rotation does not reopen the
        // editor. The action must be SEND and the MIME type must contain "image/".
        if (savedInstanceState == null && intent != null && intent.getAction() != null && "android.intent.action.SEND".equals(intent.getAction()) && intent.getType() != null && intent.getType().indexOf("image/") != -1) {
            File file = null;
            Uri imageUri = intent.getData();
            if (imageUri != null) {
                String imagePath = MyUtils.getFilePathFromUri(this, imageUri);
                if (imagePath != null) {
                    file = new File(imagePath);
                }
            }
            // If the intent data yields no usable path, falls back to the first ClipData item,
            // whose accessor needs API 16 or later.
            if (file == null && Build.VERSION.SDK_INT >= 16 && intent.getClipData() != null) {
                String picturePath = MyUtils.getFilePathFromUri(this, intent.getClipData().getItemAt(0).getUri());
                if (picturePath != null) {
                    file = new File(picturePath);
                }
            }
            if (file != null) {
                // Shared images always go to the standard editor (type 101), whatever was chosen
                // before.
                this.editorType = 101;
                openEditorFor(file);
            }
        }
        setupViews();
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps editorType across rotation or process death so a result arriving afterwards still
        // routes to the right editor.
        outState.putInt("curEditorType", this.editorType);
    }

    protected void openEditorFor(File inputFile) {
        if (inputFile != null) {
            Class cls = null;
            switch (this.editorType) {
                case 101:
                    cls = MyPhotoEditorBaseActivity.class;
                    break;
                case 102:
                    cls = MyPhotoShapeBaseActivity.class;
                    break;
            }
            launchEditor(inputFile, cls);
        }
    }

    /**
     * Sends the single input as a one-element INTENT_FILES array, the same extra shape
     * launchWithPaths uses, plus a new timestamped output file.
     */
    protected void launchEditor(File inputFile, Class cls)
    {
        Intent intent = new Intent(this, cls);
        intent.putExtra("INTENT_FILES", new File[]{inputFile});
        intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp() + ".jpg"));
        startActivity(intent);
    }

    /**
     * Subclass hook for building the UI. It runs at the end of onCreate, after any shared image
     * has been handled.
     */
    protected void setupViews()
    {
    }
}
