/*
 * Adjustment editor for contrast, brightness, saturation, vignette and RGB shift on an
 * AdjustBaseGLSV surface. onReady hands the image files to the surface once. When the overlays are
 * cleared, the size of the first file sets the surface's aspect ratio. Picking a menu entry runs
 * an animation and then opens a slider whose start value is mapped from the surface, or, for RGB,
 * a panel with three seek bars. Each slider change is mapped back, written to the surface and
 * followed by refresh.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.AdjustBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑照片调整帮助类
 */
public class PhotoAdjustBaseHelper extends PhotoEditorBaseHelper {
    public PhotoAdjustBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    /**
     * Shifts run from -1 to 1 and the bars from 0 to 100, using progress = (shift + 1) / 2 * 100.
     * A shift of 0 shows as 50 and -0.5 shows as 25. The panel is kept as operationView, and menu
     * type 107 is set.
     */
    private void showRgbShiftControls() {
        menuType = 107;
        View inflate = activity.getLayoutInflater().inflate(R.layout.part_operations_rgbshift_range, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        inflate.setBackgroundDrawable(backgroundDrawable);
        inflate.setPadding(18, 18, 18, 18);
        operationsLayout.addView(inflate, params);
        operationView = inflate;
        SeekBar seekBar1 = inflate.findViewById(R.id.redshift_operation_sb);
        SeekBar seekBar2 = inflate.findViewById(R.id.greenshift_operation_sb);
        SeekBar seekBar3 = inflate.findViewById(R.id.blueshift_operation_sb);
        float redShift = ((AdjustBaseGLSV) editorSurface).getRedShift();
        float greenShift = ((AdjustBaseGLSV) editorSurface).getGreenShift();
        float blueShift = ((AdjustBaseGLSV) editorSurface).getBlueShift();
        seekBar1.setProgress((int) ((redShift + 1.0f) / 2.0f * 100.0f));
        seekBar2.setProgress((int) ((1.0f + greenShift) / 2.0f * 100.0f));
        seekBar3.setProgress((int) ((1.0f + blueShift) / 2.0f * 100.0f));
        seekBar1.setOnSeekBarChangeListener(seekBarListener);
        seekBar2.setOnSeekBarChangeListener(seekBarListener);
        seekBar3.setOnSeekBarChangeListener(seekBarListener);
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            int id = seekBar.getId();
            // Inverse of the mapping in showRgbShiftControls: progress 75 gives 0.75 * 2 - 1 =
            // 0.5. The seek bar's id picks the channel, and the surface is refreshed after every
            // change.
            float p = progress / 100.0f * 2.0f - 1.0f;
            if (id == R.id.redshift_operation_sb) {
                ((AdjustBaseGLSV) editorSurface).setRedShift(p);
            } else if (id == R.id.greenshift_operation_sb) {
                ((AdjustBaseGLSV) editorSurface).setGreenShift(p);
            } else if (id == R.id.blueshift_operation_sb) {
                ((AdjustBaseGLSV) editorSurface).setBlueShift(p);
            }
            ((AdjustBaseGLSV) editorSurface).refresh();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    protected List createMenus() {
        // The codes 101, 102, 103, 106 and 107 must match the cases in onMenuItemSelected and
        // onSliderChanged.
        ArrayList list = new ArrayList();
        list.add(new Menu(activity.getString(R.string.editor_adjust_contrast), "thumbs/menus/adjust_contrast.png", null,
                101));
        list.add(new Menu(activity.getString(R.string.editor_adjust_brightness), "thumbs/menus/adjust_brightness.png",
                null, 102));
        list.add(new Menu(activity.getString(R.string.editor_adjust_saturation), "thumbs/menus/adjust_saturation.png",
                null, 103));
        list.add(new Menu(activity.getString(R.string.editor_adjust_vignette), "thumbs/menus/adjust_vignette.png", null,
                106));
        list.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/adjust_rgb.png", null, 107));
        return list;
    }

    public void resetAdjustments() {
        try {
            // Closes any open menu, restores the surface's defaults and redraws. Any exception,
            // such as a surface that is not an AdjustBaseGLSV, is swallowed.
            closeMenu();
            ((AdjustBaseGLSV) editorSurface).reset();
            ((AdjustBaseGLSV) editorSurface).refresh();
        } catch (Exception e) {
        }
    }

    @Override
    protected void createSurface(EditorBaseGLSV renderer) {
        // A null renderer gets a new AdjustBaseGLSV; a renderer that is passed in is kept, and
        // other methods cast it to AdjustBaseGLSV.
        if (renderer == null) {
            renderer = new AdjustBaseGLSV(activity, this);
        }
        editorSurface = renderer;
    }

    @Override
    public void onOverlaysCleared() {
        float ratio = 1.0f;
        if (imageFiles != null && imageFiles.size() > 0) {
            File file = (File) imageFiles.get(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the size of the first image, without decoding its pixels. A 4000 x 3000
            // image gives a ratio of 1.333. With no files, or a zero width or height, the ratio
            // stays 1.0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            float width = (float) options.outWidth;
            float height = (float) options.outHeight;
            if (width != 0 && height != 0) {
                ratio = width / height;
            }
        }
        final float aspectRatio = ratio;

        // The surface is resized on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HelperUtils.fitSurfaceToLayout(activity, editorSurface, aspectRatio);
            }
        });
    }

    @Override
    protected void onMenuItemSelected(int menuIndex) {
        // Switches on the menu's code, not its position, and a code with no case does nothing.
        // Each panel opens only after the animation ends.
        IMenu menu = (IMenu) menuItems.get(menuIndex);
        switch (menu.getOrder()) {
            case 101:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AdjustBaseGLSV surface = (AdjustBaseGLSV) editorSurface;
                        // The shown value is contrast / 2, the inverse of the 2x in
                        // onSliderChanged: contrast 1.0 shows as 0.5.
                        showSlider(101, R.array.adjustV, new float[]{surface.getContrast() / 2.0f});
                    }
                });
                break;
            case 102:
                runWithAnimation(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AdjustBaseGLSV surface = (AdjustBaseGLSV) editorSurface;
                        // The shown value is brightness - 0.5, so a brightness of 0.5 shows as 0;
                        // onSliderChanged adds the 0.5 back.
                        showSlider(102, R.array.adjustV, new float[]{surface.getBrightness() - 0.5f});
                    }
                });
                break;
            case 103:
                runWithAnimation(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AdjustBaseGLSV surface = (AdjustBaseGLSV) editorSurface;
                        // The shown value is half the stored saturation, matching the 2x in
                        // onSliderChanged.
                        showSlider(103, R.array.adjustV, new float[]{surface.getSaturation() / 2.0f});
                    }
                });
                break;
            case 106:
                runWithAnimation(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AdjustBaseGLSV surface = (AdjustBaseGLSV) editorSurface;
                        // Vignette is shown and stored unchanged.
                        showSlider(106, R.array.adjustV, new float[]{surface.getVignette()});
                    }
                });
                break;
            case 107:
                runWithAnimation(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showRgbShiftControls();
                    }
                });
                break;
        }
    }

    /**
     * Each case must undo the mapping used in onMenuItemSelected; for 107 this path sets only the red
     * shift.
     */
    @Override
    protected void onSliderChanged(float progress) {
        switch (menuType) {
            // A slider value of 0.75 gives a contrast of 1.5.
            case 101:
                ((AdjustBaseGLSV) editorSurface).setContrast(2.0f * progress);
                break;
            // A slider value of 0 gives a brightness of 0.5.
            case 102:
                ((AdjustBaseGLSV) editorSurface).setBrightness(progress + 0.5f);
                break;
            case 103:
                ((AdjustBaseGLSV) editorSurface).setSaturation(2.0f * progress);
                break;
            case 106:
                ((AdjustBaseGLSV) editorSurface).setVignette(progress);
                break;
            case 107:
                ((AdjustBaseGLSV) editorSurface).setRedShift(progress);
                break;
        }
        ((AdjustBaseGLSV) editorSurface).refresh();
    }

    @Override
    public void onReady() {
        hideMenus();
        // filesLoaded keeps a later onReady from adding the same files to the surface again;
        // imageFiles must be non-null on the first call.
        if (!filesLoaded) {
            editorSurface.addOverlays((File[]) imageFiles.toArray(new File[0]));
            filesLoaded = true;
        }
    }
}
