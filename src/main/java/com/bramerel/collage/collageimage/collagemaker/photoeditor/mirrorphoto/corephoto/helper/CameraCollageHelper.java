/*
 * Runs the grid-collage camera mode. It keeps a flat list of grid templates, a list of background
 * patterns and the chosen template, and gives the CollageCameraGLSV surface a chain of two
 * operations: the effect, then the template. Button clicks open either the template picker (menu
 * 101) or a text settings list (menu 8). Entries in that list open border sliders (504, 505) or
 * the pattern list (7), and each pick or slider move is saved to CfManager and pushed to the
 * surface. To capture, a progress view is shown and the surface is asked for a frame. A null
 * bitmap coming back leads to another capture when PREF_CAPTURE_N is on; otherwise the bitmap is
 * saved and the surface index is reset.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyGalleryActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraSettingsActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageCameraGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.OriginalOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CameraCollageHelper extends CameraBaseHelper {

    private IOperation currentOperation;
    private List templates;
    private List colors;
    public CameraCollageHelper(CameraBaseActivity baseActivity) {
        super(baseActivity);
        gridEnabled = false;
        templates = buildTemplates(true);
        // The stored grid index defaults to 27. An index at or past the end of the list falls back
        // to the first template.
        int gridId = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
        if (gridId >= templates.size()) gridId = 0;
        currentOperation = (IOperation) templates.get(gridId);
        colors = HelperUtils.createPatterns(0);
        menuTitles = baseActivity.getResources().getStringArray(R.array.collageCameraMenuList);
    }

    @Override
    public void applyOperations() {
        // The effect stage is listed before the template stage in the surface's operation list.
        cameraSurface.setOperation(new IOperation[]{effectOperation, currentOperation});
    }

    @Override
    protected void onItemPicked(int index) {
        switch (menuType) {
            case 101:
                currentOperation = (IOperation) templates.get(index);
                // The list index is saved so the constructor restores the same template on the
                // next start.
                CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_GRID_ID", index);
                super.refreshOperations();
                break;
            case 7:
                // values above 0xffffff select a pattern by index instead of an RGB color
                int color = 0x1000000 + index;
                // For example, pattern index 3 is stored as 0x1000003.
                CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
                ((CollageCameraGLSV) cameraSurface).setBgColor(color);
                break;
        }
        // The base handling runs for every menu type, after the collage-specific update above.
        super.onItemPicked(index);
    }

    @Override
    public void onButtonClick(int id) {
        if (id == R.id.camera_r1_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // indexOf returns -1 when the current template is not found in the list.
                    selectedIndex = templates.indexOf(currentOperation);
                    currentList = templates;
                    switchMenu(101);
                }
            });
        } else if (id == R.id.camera_frame_btn) {
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The frame settings are a text list; applySettingItem handles them.
                    menuType = 8;
                    showMenu(Arrays.asList(menuTitles), null, null);
                }
            });
        } else {
            super.onButtonClick(id);
        }
    }

    @Override
    protected void prepareCapture() {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view change is posted to the UI thread so this method can also be called off
                // it, as on the retry path in saveBitmap.
                baseActivity.findViewById(R.id.process_tv).setVisibility(View.VISIBLE);
            }
        });
        cameraSurface.captureFrame();
    }

    @Override
    protected void initMenus() {
        // Here menu setup only creates the collage surface that the other methods cast back to
        // CollageCameraGLSV.
        cameraSurface = new CollageCameraGLSV(baseActivity, this);
    }

    @Override
    protected void onSettingsClicked() {
        Intent intent = new Intent(baseActivity, CameraSettingsActivity.class);
        baseActivity.startActivity(intent);
    }

    @Override
    public void randomizeEffects() {
        refreshOperations();
        // The effect is re-picked only when PREF_RANDOM_EFFECT is on and effects is non-empty; the
        // template below is always re-picked.
        if (CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", false)) {
            if (effects.size() > 0) {
                effectOperation = pickRandomOperation(effects);
            }
        }
        currentOperation = pickRandomOperation(templates);

        int color;
        // Math.random() * 2 truncates to 0 or 1, so the two branches are a coin flip. With 10
        // patterns, a draw of 0.37 gives 0x1000000 + 3.
        if ((int) (Math.random() * 2) == 1) {
            color = 0x1000000 + (int) (Math.random() * colors.size());
        } else {
            Random rnd = new Random();
            // Masking off the alpha keeps the value at or below 0xffffff, so it is read as RGB.
            // For example, r=0x12, g=0x34, b=0x56 gives 0x123456.
            color = 0x00ffffff & Color.argb(0xff, rnd.nextInt(0x100), rnd.nextInt(0x100), rnd.nextInt(0x100));
        }
        CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
        ((CollageCameraGLSV) cameraSurface).setBgColor(color);

        // The base randomization runs after the collage-specific choices are applied.
        super.randomizeEffects();
    }

    /**
     * Template groups for counts 1 to 5 are joined in order. A template's position in this flat
     * list is the index saved as PREF_COLLAGE_CAMERA_GRID_ID.
     */
    private List buildTemplates(boolean loadFromConfig) {
        List templates = new ArrayList();
        for (int i = 1; i <= 5; i++) {
            templates.addAll(TemplateGenerator.createTemplates(i));
        }
        return templates;
    }

    @Override
    protected void openGallery(File file) {
        Intent intent = new Intent(baseActivity, MyGalleryActivityNew.class);
        intent.putExtra("INTENT_FILE", file);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void setBackgroundColor(int color) {
        // The + binds tighter than &, so this is just color & 0xffffff. For example, 0xff336699
        // becomes 0x336699, which drops the alpha and any 0x1000000 pattern flag.
        color = 0x00000000 + color & 0x00ffffff;
        CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
        ((CollageCameraGLSV) cameraSurface).setBgColor(color);
    }

    @Override
    protected void saveBitmap(final Bitmap mBitmap) {
        if (mBitmap == null) {
            hideProgress();
            // On a null bitmap with PREF_CAPTURE_N on (the default), the effect may be
            // re-randomized and applied again before a new frame is requested.
            if (CfManager.getInstance().getBoolean("PREF_CAPTURE_N", true)) {
                if (CfManager.getInstance().getBoolean("PREF_RANDOM_EFFECT", false)) {
                    if (effects.size() > 0) {
                        effectOperation = pickRandomOperation(effects);
                    }
                    applyOperations();
                }
                prepareCapture();
            }
        } else {
            // After the base save, the surface index is reset.
            super.saveBitmap(mBitmap);
            ((CollageCameraGLSV) cameraSurface).resetIndex();
        }
    }

    @Override
    protected void applySettingItem(int i) {
        if (menuType == 8) {
            switch (i) {
                case 0:
                    runWithAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            float width = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02F);
                            // The slider maps 0 to 0.2 onto 0 to 1, so the default width of 0.02
                            // shows as 0.1.
                            float sliderProgress = width / 0.2F;
                            showSlider(504, R.array.collageBorderWidth, new float[]{sliderProgress});
                        }
                    });
                    break;
                case 1:
                    runWithAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The radius uses the same mapping, read back from the surface, so a
                            // radius of 0.05 shows as 0.25.
                            float sliderProgress = (((CollageCameraGLSV) cameraSurface).getBorderRadius() - 0.0F) / 0.2F;
                            showSlider(505, R.array.collageBorderRadius, new float[]{sliderProgress});
                        }
                    });
                    break;
                case 2:
                    runWithAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Resets the background to plain white RGB.
                            setBackgroundColor(0xffffff);
                        }
                    });
                    break;
                case 3:
                    runWithAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            currentList = colors;
                            switchMenu(7);
                        }
                    });
                    break;
            }
        } else {
            super.applySettingItem(i);
        }
    }

    @Override
    public void attachCamera(Camera camera) {
        // The surface index is reset after each camera attach.
        super.attachCamera(camera);
        ((CollageCameraGLSV) cameraSurface).resetIndex();
    }

    @Override
    protected void onSliderChanged(float progress) {
        if (menuType == 504) {
            // This is the inverse of the slider mapping, so progress 0.5 gives width 0.1. The
            // value is stored before updateBorderWidth, which takes no argument, and then a render
            // is requested.
            float newWidth = progress * 0.2F;
            CfManager.getInstance().setFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", newWidth);
            MyUtils.logWarning("CameraBaseHelper", newWidth + "");
            ((CollageCameraGLSV) cameraSurface).updateBorderWidth();
            cameraSurface.requestRender();
        } else if (menuType == 505) {
            // The radius goes to the surface before it is stored; no render is requested here.
            float newRadius = 0.0F + progress * 0.2F;
            ((CollageCameraGLSV) cameraSurface).setBorderRadius(newRadius);
            CfManager.getInstance().setFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", newRadius);
        }
    }

    @Override
    public void onReady() {
        // With 8 or fewer texture units, the effects are cut down to one OriginalOperation and the
        // template list is rebuilt.
        if (cameraSurface.getMaxTextureUnits() <= 8) {
            effects = new ArrayList<>();
            effects.add(new OriginalOperation(""));
            effectOperation = (IOperation) effects.get(0);
            // templates
            templates = buildTemplates(false);
        }
        applyOperations();
        // The default 16777232 is 0x1000010, which is pattern 16.
        int bgColor = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 16777232);
        ((CollageCameraGLSV) cameraSurface).setBgColor(bgColor);
    }
}
