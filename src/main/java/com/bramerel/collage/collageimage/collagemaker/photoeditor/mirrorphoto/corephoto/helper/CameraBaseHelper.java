/*
 * Runs the camera screen on top of CameraUIHelper. It keeps the selected effect and frame
 * operations, sends them to the GL camera surface, and saves each bitmap the surface renders.
 * Button clicks go through onButtonClick, which either acts at once (switch camera, shutter,
 * randomize) or plays an animation and then opens a menu. Menu choices come back through
 * onItemPicked or applySettingItem and are saved with CfManager. The surface calls back through
 * GLSVListener: onReady applies the operations and onBitmapReady saves the capture. After a save,
 * the file goes back to a waiting caller, or the gallery opens, or a fresh output file is
 * prepared. cameraSurface is assigned in initMenus and must exist before applyOperations,
 * releaseCamera or attachCamera run.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyGalleryActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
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
import java.io.IOException;
import java.util.List;

public class CameraBaseHelper extends CameraUIHelper implements GLSVListener {

    /**
     * Starts as a timestamped .jpg in the save directory. It is replaced by a caller's
     * EXTRA_OUTPUT path, or by a new timestamp after a save that keeps the camera open.
     */
    protected File outputFile = new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp() + ".jpg");
    protected List effects = HelperUtils.createEffects(false);
    protected List frames = HelperUtils.createFrames(20);
    /**
     * Field initializers run before the constructor body, so the effect and frame lists must not
     * be empty or get(0) throws. The first entry of each is the starting choice.
     */
    protected IOperation effectOperation = (IOperation) effects.get(0);
    protected IOperation frameOperation = (IOperation) frames.get(0);
    protected boolean returnResult;

    public CameraBaseHelper(CameraBaseActivity baseActivity) {
        super(baseActivity);
        frameOperation = (IOperation) frames.get(0);
        // Bundle.getBoolean returns false when the extra is absent, so returnResult stays false
        // for a normal launch.
        if (baseActivity.getIntent() != null && baseActivity.getIntent().getExtras() != null) {
            returnResult = baseActivity.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }
        Intent intent = baseActivity.getIntent();
        if (intent != null && intent.getAction() != null) {
            // Started by another app to capture an image: return the result instead of opening the gallery
            if (intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
                Parcelable parcelable = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                returnResult = true;
                // With no Uri target, the r1 button is hidden and the picture is still written to
                // the default outputFile.
                if (parcelable == null || !(parcelable instanceof Uri)) {
                    baseActivity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
                } else {
                    String path = ((Uri) parcelable).getPath();
                    if (path != null) {
                        MyUtils.logWarning("CameraBaseHelper", "CameraBaseHelper outputPath=" + path);
                        File requestedFile = new File(path);
                        // A requested path inside the app's private data directory is ignored and
                        // the default file is kept.
                        if (!isInAppDataDir(requestedFile)) {
                            outputFile = requestedFile;
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The separator is
     * appended so that a sibling with the same prefix does not match. For example, with dataDir
     * "/d", "/d/files/a.jpg" matches but "/dx/a.jpg" does not. An IOException counts as inside, so
     * an unresolvable path is rejected.
     */
    private boolean isInAppDataDir(File file) {
        try {
            String dataDir = new File(baseActivity.getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    public void applyOperations() {
        // The effect is applied before the frame.
        cameraSurface.setOperation(new IOperation[]{effectOperation, frameOperation});
    }

    /**
     * With one list, picks a uniform index in it. With several, first picks a list, then an item
     * in that list. Math.random() is below 1, so for a size of 20 a draw of 0.999 gives index 19,
     * never 20. Null args returns null.
     */
    public IOperation pickRandomOperation(List... args) {
        IOperation output = null;
        if (args != null) {
            List list;
            if (args.length == 1) {
                list = args[0];
                output = (IOperation) list.get((int) (Math.random() * ((double) args[0].size())));
            } else {
                // Pick a random list, then a random operation from it
                list = args[((int) (Math.random() * ((double) args.length)))];
                output = (IOperation) list.get((int) (Math.random() * ((double) list.size())));
            }
        }
        return output;
    }

    /**
     * Reached from onBitmapReady. All view work is posted with runOnUiThread. A null bitmap only
     * refreshes the preview and skips saving.
     */
    protected void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            baseActivity.runOnUiThread(new Runnable() {
                public void run() {
                    updatePreview();
                }
            });
            return;
        }
        try {
            // The snapshot is rotated to the activity's current orientation before it is written.
            Bitmap bm = AppUtils.rotateSnapped(bitmap, baseActivity.getOrientation());
            AppUtils.getInstance().saveBitmap(bm, outputFile);
            if (outputFile != null) {
                baseActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(baseActivity, "Image is saved at location " + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    }
                });
            }
            baseActivity.runOnUiThread(new Runnable() {
                public void run() {
                    updatePreview();
                }
            });
            // The caller receives the File, and the gallery is not opened.
            if (returnResult) {
                // The File travels as the INTENT_FILE extra. The early return skips the gallery
                // and new-file step, so outputFile still names the saved picture.
                Intent intent = new Intent();
                intent.putExtra("INTENT_FILE", outputFile);
                baseActivity.setResult(Activity.RESULT_OK, intent);
                baseActivity.finish();
                return;
            }
            // Defaults to true: the camera closes and the gallery shows the saved file. Otherwise
            // the camera stays open with a new timestamped file, so the next shot does not
            // overwrite this one.
            if (CfManager.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
                baseActivity.finish();
                openGallery(outputFile);
            } else {
                outputFile = new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp() + ".jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
            onSaveFailed();
        }
    }

    /**
     * Tells the user the picture was not saved; a caller waiting for a result gets
     * RESULT_CANCELED.
     */
    protected void onSaveFailed() {
        baseActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(baseActivity, R.string.some_error, Toast.LENGTH_LONG).show();
            }
        });
        if (returnResult) {
            baseActivity.setResult(Activity.RESULT_CANCELED);
            baseActivity.finish();
        }
    }

    @Override
    protected void applySettingItem(int position) {
        try {
            String item = (String) menuAdapter.getItem(position);
            Camera camera = baseActivity.getCamera();
            Camera.Parameters parameters = camera.getParameters();
            MyUtils.logWarning("CameraBaseHelper", "type:" + menuType + " effect:" + item);
            if (menuType == 21) {
                CfManager.getInstance().setFlashMode(item);
                parameters.setFlashMode(item);
                baseActivity.updateButtonIcons();
                refreshMenu();
            } else if (menuType == 22) {
                // timerValues and resolutionValues hold strings indexed by menu position.
                int i = Integer.parseInt(timerValues[position]);
                CfManager.getInstance().setSelfTimer(i);
                baseActivity.updateButtonIcons();
                refreshMenu();
            } else if (menuType == 23) {
                // The parsed value is passed as the aspect argument for fitting the surface, while
                // only the position is saved as PREF_RESOLUTION_INDEX.
                float f = Float.parseFloat(resolutionValues[position]);
                CfManager.getInstance().setInt("PREF_RESOLUTION_INDEX", position);
                HelperUtils.fitSurfaceToLayout(baseActivity, cameraSurface, f);
            } else if (menuType == 24) {
                // Returns before setParameters because changing menus does not touch the camera.
                switchMenu(position);
                return;
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    protected void onItemPicked(int index) {
        IOperation item = (IOperation) currentList.get(index);
        switch (menuType) {
            case 1:
                effectOperation = item;
                CfManager.getInstance().setInt("PREF_EFFECT_ID", index);
                break;
            case 2:
                frameOperation = item;
                CfManager.getInstance().setInt("PREF_FRAME_ID", index);
                break;
        }
        selectedIndex = index;
        updateSelection(false);
        applyOperations();
    }

    /**
     * Menus open in onAnimationEnd, so currentList and selectedIndex change only after the
     * animation finishes.
     */
    public void onButtonClick(int viewId) {
        if (viewId == R.id.camera_switch_btn) {
            switchCamera();
        } else if (viewId == R.id.camera_capture_ib) {
            onShutterClick();
        } else if (viewId == R.id.flash_mode_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    showFlashMenu();
                }
            });
        } else if (viewId == R.id.camera_resolution_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    showResolutionMenu();
                }
            });
        } else if (viewId == R.id.self_timer_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    showSelfTimerMenu();
                }
            });
        } else if (viewId == R.id.camera_random_btn) {
            randomizeEffects();
        } else if (viewId == R.id.camera_effect_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    currentList = effects;
                    // indexOf lets the menu highlight the current effect, and gives -1 when it is
                    // not in the list.
                    selectedIndex = currentList.indexOf(effectOperation);
                    if (blenderMode) {
                        switchMenu(1);
                    } else {
                        switchMenu(1);
                    }
                }
            });
        } else if (viewId == R.id.camera_frame_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    currentList = frames;
                    selectedIndex = currentList.indexOf(frameOperation);
                    switchMenu(2);
                }
            });
        } else if (viewId == R.id.camera_settings_btn) {
            onSettingsClicked();
        }
    }

    /**
     * Empty hook that subclasses can override for the settings button.
     */
    protected void onSettingsClicked() {
    }

    @Override
    protected void initMenus() {
        // Passes this helper as the surface's listener, so the GLSVListener callbacks below
        // receive its events.
        cameraSurface = new CameraGLSV(baseActivity, this);
    }

    /**
     * Detaches and pauses the surface but does not release the hardware camera. attachCamera
     * undoes this.
     */
    public void releaseCamera() {
        cameraSurface.setCamera(null);
        cameraSurface.onPause();
    }

    public void randomizeEffects() {
        refreshMenu();
        if (effects != null) {
            // Draws an index from 0 to 17. It is used only when it is below effects.size(). For
            // example, with 12 effects a draw of 15 keeps the current effect, while the frame is
            // always re-drawn.
            int effectIndex = (int) (Math.random() * 18.0d);
            if (effectIndex < effects.size()) {
                effectOperation = (IOperation) effects.get(effectIndex);
                CfManager.getInstance().setInt("PREF_EFFECT_ID", effects.indexOf(effectOperation));
            }
        }
        if (frames != null) {
            frameOperation = pickRandomOperation(new List[]{frames});
            CfManager.getInstance().setInt("PREF_FRAME_ID", frames.indexOf(frameOperation));
        }
        applyOperations();
    }

    /**
     * The surface is detached and paused before the old camera is released. The id toggles from 0
     * to 1, and any other id goes to 0. If opening fails, the saved id and the activity's camera
     * are not updated and the surface stays without a camera. Zoom is reset to 0 and the icons are
     * refreshed either way.
     */
    protected void switchCamera() {
        cameraSurface.setCamera(null);
        cameraSurface.onPause();
        CameraUtils.releaseCamera(baseActivity.getCamera());
        int cameraId = CfManager.getInstance().getCameraId() == 0 ? 1 : 0;
        try {
            Camera camera = CameraUtils.openCamera(cameraId);
            CfManager.getInstance().setCameraId(cameraId);
            baseActivity.setCamera(camera);
            cameraSurface.setCamera(camera);
            cameraSurface.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseActivity.getZoomSeekBar().setProgress(0);
        baseActivity.updateButtonIcons();
        refreshMenu();
    }

    /**
     * Uses the same INTENT_FILE key that the result Intent uses.
     */
    protected void openGallery(File file) {
        Intent intent = new Intent(baseActivity, MyGalleryActivityNew.class);
        intent.putExtra("INTENT_FILE", file);
        baseActivity.startActivity(intent);
    }

    public void attachCamera(Camera camera) {
        cameraSurface.setCamera(camera);
        cameraSurface.onResume();
    }

    @Override
    public void onBitmapReady(Bitmap bp) {
        saveBitmap(bp);
    }

    @Override
    public void onDrawFinished() {
        baseActivity.runOnUiThread(new Runnable() {
            public void run() {
                HelperUtils.fitSurfaceToLayout(baseActivity, cameraSurface, 1.0f);
            }
        });
    }

    @Override
    public void onReady() {
        // This is the first point at which the stored selections reach the renderer.
        applyOperations();
    }

    @Override
    public void onSurfaceChanged(int i, int i2) {
    }

    @Override
    public void onOverlaysCleared() {
    }

    @Override
    public void onOverlayAdded(Overlay overlay) {
    }

    @Override
    public void onOverlayRemoved(Overlay overlay) {
    }

    @Override
    public void onOverlaySelected(Overlay overlay) {
    }
}
