/*
 * Drives the border menu of the filters surface: width, color and pattern. A menu tap reaches
 * onMenuItemSelected, which hides the menus and then opens a slider, the color picker or the
 * pattern list. The result comes back through onSliderChanged, setBackgroundColor or onItemPicked,
 * and each of these pushes it into the FiltersEditorGLSV. Color and pattern share the
 * PREF_COLLAGE_CAMERA_BG_COLOR key: values up to 0xFFFFFF are colors and 16777216 plus an index is
 * a pattern, so the last choice replaces the other.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class FiltersBorderHelper extends PartHelper {
    /**
     * Pattern entries are built once in the constructor. onMenuItemSelected hands this same list
     * to currentList, and onItemPicked turns a picked position into the pattern code.
     */
    protected List patternList;

    protected FiltersEditorGLSV filtersSurface;

    public FiltersBorderHelper(final EditorBaseActivityHolder activity, final FiltersEditorGLSV filtersSurface) {
        super(activity, filtersSurface);
        this.filtersSurface = filtersSurface;
        this.patternList = HelperUtils.createPatterns(0);
    }

    @Override
    protected List createMenus() {
        final List menus = new ArrayList();
        // The last Menu argument is the code that getOrder returns and that onMenuItemSelected
        // matches. The same codes 504 and 502 are passed on to showSlider and switchMenu.
        menus.add(new Menu(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 504));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        return menus;
    }

    @Override
    protected void onMenuItemSelected(int which) {
        // Every action here runs right after hideMenus, with no animation step.
        final IMenu menu = (IMenu) menuItems.get(which);
        hideMenus();
        switch (menu.getOrder()) {
            case 502:
                currentList = patternList;
                switchMenu(502);
                break;
            case 503:
                // The default 16777232 is 16777216 + 16. That is above any masked color, so it
                // reads as pattern index 16 under the encoding in onItemPicked.
                showColorPicker(CfManager.getInstance().getInt(
                        "PREF_COLLAGE_CAMERA_BG_COLOR", 16777232));
                break;
            case 504:
                // The slider works in tenths: a surface width of 0.3 shows as 3, and
                // onSliderChanged divides by 10 to map it back.
                showSlider(504, R.array.collageBorderWidth,
                        new float[]{filtersSurface.getBorderWidth() * 10});
                break;
        }
    }

    @Override
    protected void setBackgroundColor(int color) {
        color = 0 + color;
        color = color & 0xFFFFFF;
        CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", color);
        filtersSurface.applyBackground(color);
    }

    @Override
    protected void onSliderChanged(float value) {
        // Only the surface changes here, and the width is not written to CfManager. Slider 5 gives
        // width 0.5, and updateMask runs after the new width is set.
        filtersSurface.setBorderWidth(value / 10f);
        filtersSurface.updateMask();
    }

    @Override
    protected void onItemPicked(int position) {
        selectedIndex = position;
        updateSelection(false);

        // Only the pattern list (502) acts on a pick. Under any other menuType the selection is
        // updated and nothing else happens.
        switch (menuType) {
            case 502:
                // Pattern 4 becomes 16777220, and that same int goes to both the preference and
                // applyBackground.
                int patternRes = 16777216 + selectedIndex;
                CfManager.getInstance().setInt("PREF_COLLAGE_CAMERA_BG_COLOR", patternRes);
                filtersSurface.applyBackground(patternRes);
                break;
        }
    }
}
