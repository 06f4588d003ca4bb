/*
 * Specializes the photo editor for shapes. It uses a ShapeEditorGLSV surface and two part helpers,
 * one for the shape and one for its background, which take over the menus when their entries
 * (orders 101 and 102) are tapped. The operation chain is the background operation followed by the
 * current shape. Each time applyOperations runs, including on every surface size change, the
 * background index and color are read from the stored PREF_SHAPE_BG_COLOR preference. Public
 * setters let other code replace the current shape and the background operation.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.graphics.Color;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartShapeBgHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartShapeHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class PhotoShapeBaseHelper extends PhotoEditorBaseHelper {

    protected PartShapeHelper shapeHelper;
    protected PartShapeBgHelper shapeBgHelper;

    protected IOperation currentShape;
    protected IOperation backgroundOperation;

    public PhotoShapeBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);

        // The helpers are made after the base constructor, so editorSurface already exists. The
        // cast holds because createSurface in this class builds a ShapeEditorGLSV.
        this.shapeHelper = new PartShapeHelper(activityHolder, editorSurface, this);
        this.shapeBgHelper = new PartShapeBgHelper(activityHolder, (ShapeEditorGLSV) editorSurface, this);

        this.currentShape = shapeHelper.getDefaultOperation();
    }

    @Override
    protected void createSurface(EditorBaseGLSV editorGLSV) {
        if (editorGLSV == null) {
            editorGLSV = new ShapeEditorGLSV(activity, this);
        }
        editorSurface = editorGLSV;
    }

    public void setCurrentShape(IOperation effect) {
        this.currentShape = effect;
    }

    @Override
    protected void onMenuItemSelected(int position) {
        // The menu is refreshed before dispatch. Orders 101 and 102 hand the menus to a part
        // helper without closing the previously active one, and other orders go to the base.
        refreshMenu();
        int order = ((IMenu) menuItems.get(position)).getOrder();
        switch (order) {
            case 101:
                activeHelper = shapeHelper;
                shapeHelper.showOverlayMenus(null);
                break;

            case 102:
                activeHelper = shapeBgHelper;
                shapeBgHelper.showOverlayMenus(null);
                break;

            default:
                super.onMenuItemSelected(position);
                break;
        }
    }

    @Override
    public void showOverlayMenus(Overlay overlay) {
        super.showOverlayMenus(overlay);
    }

    @Override
    protected List createMenus() {

        // Text (order 5) is a stock menu here. Since three menus come back and menuItems starts
        // with three, the base onReady can still append the sticker entry.
        List menus = new ArrayList();

        Menu menu = new Menu(activity.getString(R.string.editor_shape_name),
                "thumbs/menus/menu_effect.png", null, 101);
        menus.add(menu);

        menu = new Menu(activity.getString(R.string.editor_common_bg),
                "thumbs/menus/menu_border.png", null, 102);
        menus.add(menu);

        menu = new Menu(activity.getString(R.string.editor_common_text),
                "thumbs/menus/menu_text.png", null, 5);
        menus.add(menu);

        return menus;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // The chain is reapplied on every surface size change.
        applyOperations();
    }

    @Override
    public void applyOperations() {
        // A stored 0x01000003 gives index 3 and is passed unchanged to setColor. The default
        // Color.WHITE has alpha 0xFF, which gives index 0.
        int color = CfManager.getInstance().getInt("PREF_SHAPE_BG_COLOR", Color.WHITE);
        // An alpha byte of 1 marks the low 24 bits as the background operation's index
        int bgIndex = ((color >> 24) & 0xFF) == 1 ? 0xFFFFFF & color : 0;
        backgroundOperation = shapeBgHelper.getBackgroundOperation(bgIndex);
        ((ShapeEditorGLSV) editorSurface).setColor(color);
        // The background comes first in the chain and the shape second.
        editorSurface.setOperation(new IOperation[]{backgroundOperation, currentShape});
    }

    /**
     * The stored value lasts only until the next applyOperations, which recomputes it from the
     * preference.
     */
    public void setBgOperation(IOperation backgroundOperation) {
        this.backgroundOperation = backgroundOperation;
    }

}
