/*
 * Runs the collage border and background panel, which offers a width slider, a pattern list and a
 * colour picker, each opened once the menu hide animation ends. Each choice is saved in CfManager
 * preferences and applied to the collage surface in the same step, so the saved settings match
 * what is drawn. Patterns and plain colours share the one PREF_COLLAGE_BG_COLOR integer. A plain
 * colour keeps only its low 24 RGB bits. A pattern is stored as its list index plus 16777216, so
 * the two ranges never overlap.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartSBorderHelper extends PartHelper {
    /**
     * Same object as the surface given to the base class, kept with its collage type so border
     * width and background calls need no cast.
     */
    protected CollageEditorSGLSV collageSurface;

    /**
     * Pattern entries shown by menu 502; onItemPicked turns a position in this list into the
     * stored background value.
     */
    protected List patternList;

    public PartSBorderHelper(EditorBaseActivityHolder holder, CollageEditorSGLSV editorSurface) {
        super(holder, editorSurface);
        collageSurface = editorSurface;
        patternList = HelperUtils.createPatterns(0);
    }

    @Override
    protected void onMenuItemSelected(final int pos) {
        // hideMenus() runs first. The next panel is only opened from an animation-end listener, not
        // straight after the hide call.
        final IMenu menu = (IMenu) menuItems.get(pos);
        hideMenus();
        // The switch dispatches on each menu's order value from createMenus, not on its position
        // in the list.
        switch (menu.getOrder()) {
            case 502:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentList = patternList;
                        switchMenu(502);
                    }
                });
                break;
            case 503:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The picker opens on the saved background value, or on the given default
                        // when nothing has been saved yet.
                        int color = CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232);
                        showColorPicker(color);
                    }
                });
                break;
            case 504:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider works in tenths of the surface border width. For example, a
                        // width of 0.5 is shown as 5; onSliderChanged divides by 10 again.
                        showSlider(504, R.array.collageBorderWidth, new float[]{collageSurface.getBorderWidth() * 10});
                    }
                });
                break;
        }
    }

    @Override
    protected void onItemPicked(int pos) {
        selectedIndex = pos;
        updateSelection(false);
        // Only menu type 502 changes anything; it is the value passed to switchMenu when the
        // pattern list opens. Other types only update the selection.
        switch (menuType) {
            case 502:
                // pattern index is stored above the RGB range
                int bg = pos + 16777216;
                CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR", bg);
                collageSurface.applyBackground(bg);
                break;
            default:
                break;
        }
    }

    @Override
    protected List createMenus() {
        List<IMenu> menus = new ArrayList<>();
        menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        return menus;
    }

    @Override
    protected void setBackgroundColor(int pickedColor) {
        // The addition only changes the top byte, and the mask then clears that byte, so the
        // result is the picked colour's RGB bits in 0 to 16777215. For example, 0xFF3366CC becomes
        // 0x003366CC, which stays below the pattern range.
        int bg = pickedColor + Color.BLACK;
        // keep only the RGB part
        bg &= 0x00FFFFFF;
        CfManager.getInstance().setInt("PREF_COLLAGE_BG_COLOR", bg);
        collageSurface.applyBackground(bg);
    }

    @Override
    protected void onSliderChanged(float percent) {
        // The same width is saved and applied, so the slider reopens at the value it was left on.
        CfManager.getInstance().setFloat("PREF_COLLAGE_BG_BORDER_WIDTH", percent / 10);
        collageSurface.setBorderWidth(percent / 10);
    }
}
