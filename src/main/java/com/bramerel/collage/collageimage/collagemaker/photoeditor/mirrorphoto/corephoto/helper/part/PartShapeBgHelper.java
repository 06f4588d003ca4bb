/*
 * Runs the shape editor's background panel, which offers a transparency slider, a pattern list and
 * a colour picker, each opened once the menu hide animation ends. Each choice is saved in
 * CfManager preferences and applied to the shape surface. A pattern pick also hands the matching
 * operation from backgroundList to the shape helper and reapplies its operations. A colour or
 * slider change only asks for a re-render. PREF_SHAPE_BG_COLOR holds either RGB bits or a pattern
 * index plus 16777216.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartShapeBgHelper extends PartHelper {
    protected PhotoShapeBaseHelper shapeHelper;
    /**
     * Pattern operations from HelperUtils; onItemPicked indexes this list by the picked position,
     * and getBackgroundOperation reads it by id.
     */
    protected List backgroundList;
    protected ShapeEditorGLSV shapeSurface;

    public PartShapeBgHelper(EditorBaseActivityHolder activity, ShapeEditorGLSV editorGLSV, PhotoShapeBaseHelper shapeHelper) {
        super(activity, editorGLSV);
        this.shapeHelper = shapeHelper;
        shapeSurface = editorGLSV;
        backgroundList = HelperUtils.createPatterns(2);
    }

    @Override
    protected void onMenuItemSelected(int pos) {
        final IMenu menu = (IMenu) menuItems.get(pos);
        hideMenus();
        switch (menu.getOrder()) {
            case 501:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider opens at the surface's current split value with no scaling,
                        // and onSliderChanged writes the value back the same way.
                        showSlider(501, R.array.adjustV, new float[]{shapeSurface.getSplitV()});
                    }
                });
                break;
            case 502:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentList = backgroundList;
                        switchMenu(502);
                    }
                });
                break;
            case 503:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The picker opens on the saved background value, or on -1 when nothing
                        // has been saved.
                        int bg = CfManager.getInstance().getInt("PREF_SHAPE_BG_COLOR", -1);
                        showColorPicker(bg);
                    }
                });
                break;
        }
    }

    @Override
    protected void onItemPicked(int pos) {
        selectedIndex = pos;
        updateSelection(false);
        switch (menuType) {
            case 502:
                // pattern index is stored above the RGB range
                int color = pos + 16777216;
                CfManager.getInstance().setInt("PREF_SHAPE_BG_COLOR", color);
                shapeSurface.setColor(color);
                shapeHelper.setBgOperation((IOperation) backgroundList.get(pos));
                shapeHelper.applyOperations();
                return;
            default:
                break;
        }
    }

    public IOperation getBackgroundOperation(int id) {
        // Ids past the end are clamped to the last entry; for example, id 15 on a 10-entry list
        // returns entry 9. A negative id, or an empty list, reaches get with a negative index and
        // throws IndexOutOfBoundsException.
        if (id >= backgroundList.size()) {
            id = backgroundList.size() - 1;
        }
        return (IOperation) backgroundList.get(id);
    }

    @Override
    protected List createMenus() {
        List<IMenu> menus = new ArrayList<>();
        menus.add(new Menu(activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, 501));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        return menus;
    }

    @Override
    protected void setBackgroundColor(int pickedColor) {
        // The sum only changes the top byte, which the mask then clears, so the stored value is
        // the RGB part, kept below 16777216 and apart from the pattern values.
        int color = pickedColor + Color.BLACK;
        // keep only the RGB part
        color &= 0x00FFFFFF;
        CfManager.getInstance().setInt("PREF_SHAPE_BG_COLOR", color);
        shapeSurface.setColor(color);
        // A colour change only needs a re-render, not shapeHelper.applyOperations() as a pattern change
        // does.
        shapeSurface.requestRender();
    }

    @Override
    protected void onSliderChanged(float percent) {
        // The slider value is applied to the surface, saved under PREF_SHAPE_BG_TRANSPARENT and
        // rendered, all without scaling.
        shapeSurface.setSplitV(percent);
        CfManager.getInstance().setFloat("PREF_SHAPE_BG_TRANSPARENT", percent);
        shapeSurface.requestRender();
    }
}
