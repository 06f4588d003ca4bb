/*
 * Supplies the border menu of the collage surface: width, corner radius, color and pattern.
 * onMenuItemSelected sends each menu code to a slider, the color picker or the pattern list. It
 * defers all but the color picker to the end of an animation. Chosen values come back through
 * onSliderChanged, setBackgroundColor and onItemPicked; each updates the CollageEditorGLSV, saves
 * to CfManager and calls requestRender. Width and radius are saved in surface units under their
 * own keys, while color and pattern share PREF_COLLAGE_BG_COLOR.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * |----PartHelper----|
 * Provide menu and other utilities for part mode.
 *
 */
public class PartBorderHelper extends PartHelper {
    /**
     * This is the same object that PartHelper stores as editorSurface, kept here under its
     * CollageEditorGLSV type so the border width and radius methods can be reached.
     */
    protected CollageEditorGLSV borderSurface;
    protected List patternList;

    public PartBorderHelper(final EditorBaseActivityHolder activity, final CollageEditorGLSV borderSurface) {
        super(activity, borderSurface);
        this.borderSurface = borderSurface;

        this.patternList = HelperUtils.createPatterns(0);
    }

    @Override
    protected List createMenus() {
        final List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504));
        menus.add(new Menu(activity.getString(R.string.editor_common_radius), "thumbs/menus/menu_border.png", null, 505));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        // List order is display order only. onMenuItemSelected picks the action by the getOrder
        // code, not by list position.
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        return menus;
    }

    @Override
    protected void onMenuItemSelected(int which) {
        final IMenu menu = (IMenu) menuItems.get(which);
        switch (menu.getOrder()) {
            case 502:
                // The pattern list, width slider and radius slider are set up in onAnimationEnd,
                // so the surface values they show are read only once the animation has ended.
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentList = patternList;
                        switchMenu(502);
                    }
                });
                break;
            case 503:
                // The color picker is the one action opened at once after hideMenus instead of
                // through runWithAnimation.
                hideMenus();
                showColorPicker(CfManager.getInstance().getInt(
                        "PREF_COLLAGE_BG_COLOR", 16777232));
                break;
            case 504:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showSlider(504, R.array.collageBorderWidth,
                                new float[]{borderSurface.getBorderWidth() * 10});
                    }
                });
                break;
            case 505:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The radius is shown divided by 0.2, so a surface radius of 0.6 appears
                        // on the slider as 3.
                        showSlider(505, R.array.collageBorderRadius,
                                new float[]{(borderSurface.getBorderRadius() - 0f) / (0.2f)});
                    }
                });
                break;
        }
    }

    @Override
    protected void setBackgroundColor(int color) {
        color = 0 + color;
        // Masking to 0xFFFFFF keeps colors below the pattern codes written in onItemPicked.
        color = color & 0xFFFFFF;
        // A picked 0xFF336699 is saved and applied as 0x336699 (3368601), and requestRender then
        // redraws with it.
        CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR", color);
        borderSurface.applyBackground(color);
        borderSurface.requestRender();
    }

    @Override
    protected void onSliderChanged(float value) {
        // menuType tells which slider is open. Any other value only re-renders.
        if (menuType == 504) {
            // The saved width equals the value given to the surface: slider 5 stores 0.5, not 5,
            // so a reader of this key gets surface units.
            borderSurface.setBorderWidth(value / 10f);
            CfManager.getInstance().setFloat("PREF_COLLAGE_BG_BORDER_WIDTH", value / 10f);
        } else if(menuType == 505) {
            // Slider 2 gives a radius of 0.4, the exact inverse of the mapping used in
            // onMenuItemSelected.
            float radius = 0f + value * (0.2f);
            borderSurface.setBorderRadius(radius);
            CfManager.getInstance().setFloat("PREF_COLLAGE_BG_BORDER_RADIUS", radius);
        }
        borderSurface.requestRender();
    }

    @Override
    protected void onItemPicked(int position) {
        selectedIndex = position;
        updateSelection(false);

        switch (menuType) {
            case 502:
                // This uses the same key as setBackgroundColor, so the color and the pattern overwrite
                // each other in PREF_COLLAGE_BG_COLOR.
                int patternRes = 16777216 + selectedIndex;
                // Pattern 0 stores 16777216, the smallest pattern code and one above the largest
                // masked color 0xFFFFFF.
                CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR", patternRes);
                borderSurface.applyBackground(patternRes);
                borderSurface.requestRender();
                break;
        }
    }
}
