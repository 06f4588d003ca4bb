/*
 * Runs the curve-collage camera mode. Curve templates are handed to the CollageCameraSGLSV surface
 * through setCollage, while the operation chain carries only the effect. The chosen template,
 * border width and background colour use the same CfManager keys as CameraCollageHelper. The
 * settings list (menu 8) has three entries: a width slider, a reset to white and the pattern list.
 * Saving rotates the bitmap to the activity's orientation and writes it to outputFile. It then
 * either opens the gallery and starts a new timestamped file, or returns the file as the activity
 * result and finishes; any exception hides progress and calls onSaveFailed.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageCameraSGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.NoEffect;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CameraCollageSHelper extends CameraBaseHelper {
    private IOperation currentOperation;
    private List templates;
    private List colors;
    public CameraCollageSHelper(CameraBaseActivity baseActivity) {
        super(baseActivity);
        templates = TemplateGenerator.createCurveTemplates(5);
        // The grid key is shared with CameraCollageHelper, so a stored index is checked against
        // this list's size and falls back to 0 when out of range.
        int gridId = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
        if (gridId >= templates.size()) gridId = 0;
        currentOperation = (IOperation) templates.get(gridId);
        colors = HelperUtils.createPatterns(0);
        menuTitles = baseActivity.getResources().getStringArray(R.array.collageCameraMenuList);
    }

    @Override
    public void applyOperations() {
        // With 8 or fewer texture units, the effect is replaced by NoEffect on every call.
        if (cameraSurface.getMaxTextureUnits() <= 8) {
            effectOperation = new NoEffect();
        }
        // Only the effect goes into the chain; the template reaches the surface through
        // setCollage.
        cameraSurface.setOperation(new IOperation[]{effectOperation});
    }

    @Override
    public void attachCamera(Camera camera) {
        super.attachCamera(camera);
        ((CollageCameraSGLSV) cameraSurface).resetIndex();
    }

    @Override
    protected void setBackgroundColor(int color) {
        // The + binds first, so this is color & 0xffffff. For example, 0x1000005 becomes 0x000005.
        color = 0x00000000 + color & 0x00ffffff;
        CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
        ((CollageCameraSGLSV) cameraSurface).setBgColor(color);
    }

    @Override
    protected void applySettingItem(int i) {
        if (menuType == 8) {
            switch (i) {
                case 0:
                    // A stored width of 0.02 opens the slider at 0.1.
                    super.showSlider(504, R.array.collageBorderWidth,
                            new float[]{CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F) / 0.2F});
                    break;
                case 1:
                    // Setting 1 resets the background to white RGB, and setting 2 opens the
                    // pattern list.
                    refreshOperations();
                    setBackgroundColor(0xffffff);
                    break;
                case 2:
                    currentList = colors;
                    switchMenu(7);
                    break;
            }
        } else {
            super.applySettingItem(i);
        }
    }

    @Override
    protected void onItemPicked(int index) {
        switch (menuType) {
            case 101:
                currentOperation = (IOperation) templates.get(index);
                CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_GRID_ID", index);
                ((CollageCameraSGLSV) cameraSurface).setCollage((ICurve) currentOperation);
                super.refreshOperations();
                break;
            case 7:
                // values above 0xffffff select a pattern by index instead of an RGB color
                int color = 0x1000000 + index;
                // For example, pattern index 2 is stored as 0x1000002.
                CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
                ((CollageCameraSGLSV) cameraSurface).setBgColor(color);
                break;
        }
        super.onItemPicked(index);
    }

    @Override
    public void onButtonClick(int id) {
        if (id == R.id.camera_r1_btn) {
            // Unlike CameraCollageHelper, these menus open at once, with no runWithAnimation.
            selectedIndex = templates.indexOf(currentOperation);
            currentList = templates;
            super.switchMenu(101);
        } else if (id == R.id.camera_frame_btn) {
            // The frame settings are a text list; applySettingItem handles them.
            menuType = 8;
            showMenu(Arrays.asList(menuTitles), null, null);
        } else {
            super.onButtonClick(id);
        }
    }

    @Override
    protected void prepareCapture() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                baseActivity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
            }
        });
        cameraSurface.captureFrame();
    }

    @Override
    protected void initMenus() {
        cameraSurface = new CollageCameraSGLSV(baseActivity, this);
    }

    /**
     * Each surface size change re-applies the current template to the surface; the base method is
     * not called.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        ((CollageCameraSGLSV) cameraSurface).setCollage((ICurve) currentOperation);
    }

    @Override
    public void randomizeEffects() {
        int color;
        // This is the same coin flip between a pattern index and a random RGB colour as in
        // CameraCollageHelper.
        if ((int) (Math.random() * 2) == 1) {
            color = 0x1000000 + (int) (Math.random() * colors.size());
        } else {
            Random rnd = new Random();
            color = 0x00ffffff & Color.argb(0xff, rnd.nextInt(0x100), rnd.nextInt(0x100), rnd.nextInt(0x100));
        }
        CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
        ((CollageCameraSGLSV) cameraSurface).setBgColor(color);

        // Only the background and the template change here; neither the effect nor the base
        // randomizeEffects is touched.
        currentOperation = pickRandomOperation(templates);
        ((CollageCameraSGLSV) cameraSurface).setCollage((ICurve) currentOperation);
    }

    @Override
    protected void onSliderChanged(float progress) {
        if (menuType == 504) {
            // Progress 0.5 stores a width of 0.1. Menu 505 has no branch here.
            CfManager.getInstance().setFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", progress * 0.2F);
            ((CollageCameraSGLSV) cameraSurface).updateBorderWidth();
        }
    }

    @Override
    protected void saveBitmap(final Bitmap mBitmap) {
        try {
            if (mBitmap == null) {
                hideProgress();
                if (CfManager.getInstance().getBoolean("PREF_CAPTURE_N", true)) {
                    // PREF_RANDOM_EFFECT defaults to true here, whereas CameraCollageHelper
                    // defaults it to false.
                    if (CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", true)) {
                        if (effects.size() > 0) {
                            int position = (int) (Math.random() * 17);
                            effectOperation = (IOperation) effects.get(position);
                        }
                        applyOperations();
                    }
                    prepareCapture();
                }
            } else {
                // The bitmap is rotated to the activity's orientation before it is written to
                // outputFile.
                Bitmap bitmap = AppUtils.rotateSnapped(mBitmap, baseActivity.getOrientation());
                AppUtils.getInstance().saveBitmap(bitmap, outputFile);
                // hideProgress is posted to the UI thread, since this method may run elsewhere.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });

                if (!returnResult) {
                    if (CfManager.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
                        openGallery(outputFile);
                    }
                    // The next capture gets a fresh timestamped file in the save directory, so the
                    // saved one is not overwritten.
                    outputFile = new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp() + ".jpg");
                } else {
                    // In result mode the file is handed back and the activity finishes, so
                    // outputFile is not renewed.
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_FILE", outputFile);
                    baseActivity.setResult(Activity.RESULT_OK, intent);
                    baseActivity.finish();
                }
                ((CollageCameraSGLSV) cameraSurface).resetIndex();
            }
        }catch (Exception e){
            // Any exception from rotating, saving or the retry path hides progress and reports the
            // failure.
            e.printStackTrace();
            hideProgress();
            onSaveFailed();

        }
    }

    @Override
    public void onReady() {
        // Unlike CameraCollageHelper, the base onReady runs before the background colour is
        // applied.
        super.onReady();
        int bgColor = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);
        ((CollageCameraSGLSV) cameraSurface).setBgColor(bgColor);
        // With 8 or fewer texture units, the effect button is hidden, which matches
        // applyOperations forcing NoEffect.
        if (cameraSurface.getMaxTextureUnits() <= 8) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    baseActivity.findViewById(R.id.camera_effect_btn).setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
