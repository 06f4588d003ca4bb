/*
 * Base for the part helpers: it holds the surface and the current overlay, builds the menu list
 * once and finds the operations and menu layouts. Subclasses override createMenus and the
 * selection callbacks. showOverlayMenus binds an overlay and shows menuItems, and closeMenu
 * unbinds it on a second close.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.view.ViewGroup;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.UIHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * |----PartHelper----|
 * The Base class for part menu.
 *
 */
public class PartHelper extends UIHelper {
    protected EditorBaseGLSV editorSurface;

    protected Overlay overlay;

    public PartHelper(final EditorBaseActivityHolder activity, final EditorBaseGLSV editorGLSV) {
        super(activity);
        this.editorSurface = editorGLSV;
        // createMenus runs inside this constructor, before any subclass constructor body. An
        // override therefore sees its own fields still unset; the overrides in these helpers read
        // only activity.
        this.menuItems = createMenus();
        operationsLayout = activity.findViewById(R.id.operations_ll);
        menusLayout = activity.findViewById(R.id.menus_ll);
    }

    public void setOverlay(final Overlay overlay) {
        this.overlay = overlay;
    }

    public void showOverlayMenus(Overlay overlay) {
        this.overlay = overlay;
        currentList = menuItems;
        refreshMenu();
    }

    /**
     * The first close hides visible menus and keeps the overlay. A close when nothing is shown
     * also drops the overlay. menuType is reset either way.
     */
    public boolean closeMenu() {
        boolean visible = hideMenus();
        menuType = 0;
        if (visible == false) {
            overlay = null;
        }
        return visible;
    }

    protected List createMenus() {
        // Returns a new mutable list, which PartPhotoHelper clears and refills for each overlay.
        return new ArrayList();
    }

    @Override
    protected int getBackgroundColorRes() {
        return R.color.bottomColor;
    }
}
