/*
 * Runs a camera screen that previews the live image through one effect operation and one frame
 * operation, and saves each capture to a JPEG file. The constructor builds the effect and frame
 * lists and selects index 0 of each. It names a timestamped output file and reads the launching
 * intent: an image-capture request makes the screen finish after one shot and may send output to a
 * caller-supplied file path. Button clicks go through onViewClicked to menus, camera switching or
 * randomizing. Menu picks change the current effect or frame, store its index, and push both to
 * the surface through applyOperations. The surface calls back onReady and onBitmapReady, and
 * onBitmapReady saves the capture and, in finish mode, returns a result.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyGalleryActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CameraUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CameraGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Controller is responsible for updating camera GUI, button clicks and storing picture result.
 * Also interacts with the camera surface view to display changes.
 */

public class CameraSelfieBaseHelper extends CameraUIHelper implements GLSVListener {
    /**
     * Effect list from HelperUtils.createEffects(false); a position in this list is what
     * PREF_EFFECT_ID stores.
     */
    protected List effectOperations;
    protected List frameOperations;

    /**
     * The two selections applyOperations hands to the surface, effect first, then frame.
     */
    protected IOperation currentEffect;
    protected IOperation currentFrame;

    /**
     * Target of the next save; replaced with a fresh timestamped name after each successful save.
     */
    protected File outputFile;
    /**
     * When true, saveBitmap sets an activity result and finishes after a single capture.
     */
    protected boolean finishAfterCapture;

    public CameraSelfieBaseHelper(CameraSelfieBaseActivity act) {
        super(act);

        // Default target: a timestamp-named .jpg in the app's save directory.
        this.outputFile = new File(
                AppUtils.getInstance().getSaveDirectory(),
                AppUtils.getTimestamp() + ".jpg"
        );

        this.effectOperations = HelperUtils.createEffects(false);
        this.frameOperations = HelperUtils.createFrames(20);

        // Both lists must be non-empty here, since index 0 is read unconditionally.
        this.currentEffect = (IOperation) effectOperations.get(0);
        this.currentFrame = (IOperation) frameOperations.get(0);

        // getBoolean yields false when the extra is absent.
        if (act.getIntent() != null && act.getIntent().getExtras() != null) {
            finishAfterCapture = act.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }
        Intent inte = act.getIntent();
        // Only an ACTION_IMAGE_CAPTURE intent goes further; any other intent keeps the default
        // file.
        if (inte == null || inte.getAction() == null) return;
        if (!inte.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) return;

        Parcelable outputPath = inte.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A capture request always finishes after the shot, with or without an EXTRA_OUTPUT.
        finishAfterCapture = true;
        if (outputPath != null && (outputPath instanceof Uri)) {
            final Uri outputUri = (Uri) outputPath;
            final String outputPathStr = outputUri.getPath();
            // Only a file-scheme or scheme-less path that resolves outside the app's data
            // directory replaces outputFile. A content URI keeps the default file, and saveBitmap
            // copies into it later.
            if (outputPathStr != null && isFileUri(outputUri)
                    && isOutsideAppData(act, new File(outputPathStr))) {
                MyUtils.logWarning("CameraBaseHelper",
                        "CameraBaseHelper outputPath=" + outputPathStr);
                this.outputFile = new File(outputPathStr);
            }
        } else {
            // Reached when EXTRA_OUTPUT is missing or is not a Uri.
            act.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
        }
    }

    public void useFrontCamera() {
        CfManager.getInstance().setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }


    /**
     * The surface is detached and paused before the camera is released, so it stops using the old
     * camera first. If opening the new camera throws, the error is printed and the stored camera
     * id is left unchanged. The zoom reset, the icon update and the menu refresh still run.
     */
    protected void switchCamera() {
        cameraSurface.setCamera(null);
        cameraSurface.onPause();
        CameraUtils.releaseCamera(selfieActivity.getCamera());

        // Back (0) becomes front (1); any other id becomes back.
        int newCameraId = CfManager.getInstance().getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK ?
                Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            Camera newCamera = CameraUtils.openCamera(newCameraId);
            // The preference is written only after openCamera has succeeded.
            CfManager.getInstance().setCameraId(newCameraId);
            selfieActivity.setCamera(newCamera);
            cameraSurface.setCamera(newCamera);
            cameraSurface.onResume();
        } catch (Exception error) {
            error.printStackTrace();
        }

        selfieActivity.getZoomSeekBar().setProgress(0);
        selfieActivity.updateButtonIcons();
        refreshMenu();
    }

    @Override
    public void onReady() {
        applyOperations();
    }

    public void applyOperations() {
        cameraSurface.setOperation(new IOperation[]{ currentEffect, currentFrame });
    }

    /**
     * With one list, picks a uniform index in it; with several, picks a list uniformly and then an
     * item. Math.random is below 1, so the index stays below size; for example 0.73 × 5 truncates
     * to 3. Returns null when ops is null. The chosen list must be non-empty.
     */
    public IOperation pickRandomOperation(List... ops) {
        IOperation operation = null;
        if (ops!= null) {
            if (ops.length == 1) {
                List<IOperation> operations = ops[0];
                operation = operations.get((int) (Math.random() * operations.size()));
            } else {
                final int opGroupId = (int) (Math.random() * ops.length);
                List<IOperation> operations = ops[opGroupId];
                operation = operations.get((int) (Math.random() * operations.size()));
            }
        }
        return operation;
    }

    @Override
    public void onBitmapReady(Bitmap bmp) {
        saveBitmap(bmp);
    }

    /**
     * A null bitmap only refreshes the preview. Otherwise the bitmap is rotated to the activity
     * orientation and written to outputFile. The toast and the preview refresh are posted through
     * runOnUiThread.
     */
    protected void saveBitmap(final Bitmap bmp) {
        if (bmp == null) {
            selfieActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePreview();
                }
            });

            return;
        }

        try {
            Bitmap bmpToSave = AppUtils.rotateSnapped(bmp, selfieActivity.getOrientation());
            AppUtils.getInstance().saveBitmapToPath(selfieActivity, bmpToSave, outputFile);

            if(outputFile != null) {
                selfieActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(selfieActivity, "Image is saved at location " + outputFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            selfieActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePreview();
                }
            });
            // Finish mode: the file is copied to EXTRA_OUTPUT when one is given. If a URI was
            // given and outputFile does not exist, the bitmap goes back inline as "data".
            // Otherwise the File goes back as INTENT_FILE, and the activity closes.
            if(finishAfterCapture) {
                Bundle extras = selfieActivity.getIntent().getExtras();
                Uri data = extras != null ? (Uri) extras.getParcelable(MediaStore.EXTRA_OUTPUT) : null;
                if (data != null) {
                    copyFileToUri(selfieActivity, data, outputFile);
                }
                if(data != null && !outputFile.exists()){
                    selfieActivity.setResult(Activity.RESULT_OK, new Intent("inline-data").putExtra("data", bmpToSave));
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_FILE", outputFile);
                    selfieActivity.setResult(Activity.RESULT_OK, intent);
                }

                selfieActivity.finish();
            }
        } catch (IOException error) {
            error.printStackTrace();
            if (finishAfterCapture) {
                selfieActivity.setResult(Activity.RESULT_CANCELED);
                selfieActivity.finish();
            }
            return;
        }

        // A new name, so the next capture does not overwrite this one.
        outputFile = new File(
                AppUtils.getInstance().getSaveDirectory(),
                AppUtils.getTimestamp() + ".jpg"
        );
    }




    @Override
    protected void applySettingItem(int position) {
        try {
            final String effect = (String) menuAdapter.getItem(position);
            final Camera cam = selfieActivity.getCamera();
            final Camera.Parameters params = cam.getParameters();

            MyUtils.logWarning("CameraBaseHelper", "type:" + menuType + " effect:" + effect);

            if (menuType == 21) { // flash mode menu
                CfManager.getInstance().setFlashMode(effect);
                params.setFlashMode(effect);
                selfieActivity.updateButtonIcons();
                refreshMenu();
            } else if (menuType == 22) { // timer menu
                // timerValues is indexed by menu position and must parse as an int.
                final int val = Integer.parseInt(timerValues[position]);
                CfManager.getInstance().setSelfTimer(val);
                selfieActivity.updateButtonIcons();
                refreshMenu();
            } else if (menuType == 23) { // resolution menu
                // The scale comes from resolutionValues at the same position; for example "0.5"
                // halves the surface fit. The position is stored as the preference.
                float scale = Float.parseFloat(resolutionValues[position]);
                CfManager.getInstance().setInt("PREF_RESOLUTION_INDEX", position);
                HelperUtils.fitSurfaceToLayout(selfieActivity, cameraSurface, scale);
            } else if(menuType == 24){ // self timer menu
                applySelfTimer(position);
                return;
            }

            cam.setParameters(params);
        } catch (Exception e) {}
    }

    @Override
    protected void onItemPicked(int position) {
        // currentList must be the list shown for the current menuType. The position is stored as the
        // preference id.
        IOperation op = (IOperation) currentList.get(position);
        if (menuType == 1) { // effects menu
            currentEffect = op;
            CfManager.getInstance().setInt("PREF_EFFECT_ID", position);
        } else if (menuType == 2) { // frames menu
            currentFrame = op;
            CfManager.getInstance().setInt("PREF_FRAME_ID", position);
        }

        // The selection is marked for every menu type, even types that change no operation.
        selectedIndex = position;
        updateSelection(false);
        applyOperations();
    }

    /**
     * Menus open only at the end of runWithAnimation's animation. Switch, capture, random and
     * settings act at once.
     */
    public void onViewClicked(int id) {

        if (id == R.id.camera_switch_btn) {
            switchCamera();
        } else if (id == R.id.camera_capture_ib) {
            onShutterClick();
        } else if (id == R.id.flash_mode_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showFlashMenu();
                }
            });
        } else if (id == R.id.camera_resolution_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showResolutionMenu();
                }
            });
        } else if (id == R.id.self_timer_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showSelfTimerMenu();
                }
            });
        } else if (id == R.id.camera_random_btn) {
            randomizeEffects();
        } else if (id == R.id.camera_effect_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // currentList is set before switchMenu so that onItemPicked indexes the list
                    // shown. indexOf gives -1 when the current effect is not in the list.
                    currentList = effectOperations;
                    selectedIndex = currentList.indexOf(currentEffect);
                    switchMenu(1);
                }
            });
        } else if (id == R.id.camera_frame_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    currentList = frameOperations;
                    selectedIndex = currentList.indexOf(currentFrame);
                    switchMenu(2);
                }
            });
        } else if (id == R.id.camera_settings_btn) {
            openSettings();
        }
    }

    @Override
    protected void initMenus() {
        this.cameraSurface = new CameraGLSV(selfieActivity, this);
    }


    protected void openSettings() {
        startGallery();
    }


    protected void startGallery() {
        Intent intent = new Intent(selfieActivity, MyGalleryActivityNew.class) ;
        selfieActivity.startActivity(intent) ;
    }

    /**
     * Detaches and then pauses the surface; attachCamera does the reverse.
     */
    public void pauseCamera() {
        cameraSurface.setCamera(null);
        cameraSurface.onPause();
    }

    /**
     * The effect index is drawn from 0 to 17, and a draw at or above the list size leaves the
     * effect unchanged. For example, 12 with 10 effects keeps the current one. The frame is picked
     * uniformly through pickRandomOperation.
     */
    public void randomizeEffects() {
        refreshMenu();
        if (effectOperations != null) {
            final int ix = (int) (Math.random() * 18);
            if (ix < effectOperations.size()) {
                currentEffect = (IOperation) effectOperations.get(ix);
                CfManager.getInstance().setInt("PREF_EFFECT_ID",
                        effectOperations.indexOf(currentEffect));
            }
        }

        if (frameOperations != null) {
            currentFrame = pickRandomOperation(new List[]{frameOperations});
            CfManager.getInstance().setInt("PREF_FRAME_ID",
                    frameOperations.indexOf(currentFrame));
        }

        applyOperations();
    }


    public void attachCamera(Camera newCamera) {
        cameraSurface.setCamera(newCamera);
        cameraSurface.onResume();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }


    /**
     * A file URI whose path is null or lies inside the app data directory is refused with an
     * IOException, which saveBitmap treats as a failed save. Other URIs open through the
     * ContentResolver, and the file is copied in 1 KB chunks.
     */
    private void copyFileToUri(
            Context ctx, Uri resultUri, File fileToCopy
    ) throws IOException {
        if (isFileUri(resultUri) && (resultUri.getPath() == null
                || !isOutsideAppData(ctx, new File(resultUri.getPath())))) {
            throw new IOException("Output location is not writable: " + resultUri);
        }

        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(fileToCopy);
            out = ctx.getContentResolver().openOutputStream(resultUri);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, so the loop stops on the first non-positive count.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            // Both streams close in finally, so they are closed even when the copy throws.
            if(in != null) in.close();
            if(out != null) out.close();
        }
    }

    /**
     * A missing scheme counts as a plain file path.
     */
    private static boolean isFileUri(Uri uri) {
        final String scheme = uri.getScheme();
        return scheme == null || "file".equalsIgnoreCase(scheme);
    }

    /**
     * Canonical paths resolve ".." and symlinks before the check. The separator suffix stops
     * "/data/app2" from matching "/data/app". If resolution fails, the method returns false, so
     * the path counts as inside.
     */
    private static boolean isOutsideAppData(Context ctx, File file) {
        try {
            final String dataDir = new File(ctx.getApplicationInfo().dataDir).getCanonicalPath();
            final String path = file.getCanonicalPath();
            return !(path.equals(dataDir) || path.startsWith(dataDir + File.separator));
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onDrawFinished() {

    }

    @Override
    public void onOverlayAdded(Overlay newOverlay) {

    }

    @Override
    public void onOverlaySelected(Overlay selectedOverlay) {

    }

    @Override
    public void onOverlayRemoved(Overlay removedOverlay) {

    }

    @Override
    public void onOverlaysCleared() {
        selfieActivity.runOnUiThread(new Runnable() {

            public void run() {
                HelperUtils.fitSurfaceToLayout(
                        selfieActivity,
                        cameraSurface,
                        1f
                );
            }
        });
    }
}
