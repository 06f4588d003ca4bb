/*
 * Supplies the actions for one overlay on a free collage surface: remove, raise, lower, rotate and
 * resize. Every tap first hides the menus. It then acts on the overlay last given through
 * setOverlay or showOverlayMenus. Size opens a slider whose value maps to one stretch factor for
 * both axes, and each rotation tap turns the overlay by a fixed 0.08.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartFPhotoHelper extends PartHelper {

    public PartFPhotoHelper(final EditorBaseActivityHolder activity, final EditorBaseGLSV freeSurface) {
        super(activity, freeSurface);
    }

    @Override
    protected List createMenus() {
        final List menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 501));
        menus.add(new Menu(activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png", null, 502));
        menus.add(new Menu(activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png", null, 503));
        // Left is 506 and right is 505, so the codes do not follow menu order. The switch matches
        // codes, not positions.
        menus.add(new Menu(activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png", null, 506));
        menus.add(new Menu(activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png", null, 505));
        menus.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 504));
        return menus;
    }

    @Override
    protected void onMenuItemSelected(int which) {
        hideMenus();
        final IMenu menu = (IMenu) menuItems.get(which);
        switch (menu.getOrder()) {
            case 501:
                editorSurface.removeOverlay(overlay);
                break;
            case 502:
                editorSurface.bringOverlayToTop(overlay);
                break;
            case 503:
                editorSurface.sendOverlayToBack(overlay);
                break;
            case 504:
                showSlider(504, R.array.overlaySize,
                        new float[]{(overlay.getStretchX() - 0.5f) / 3f});
                break;
            case 506:
                // Left subtracts 0.08 and right adds it. The sum is computed in double and cast
                // back to float, and each tap requests a render.
                overlay.setRotation((float) (overlay.getRotation() - 0.08));
                editorSurface.requestRender();
                break;
            case 505:
                overlay.setRotation((float) (overlay.getRotation() + 0.08));
                editorSurface.requestRender();
                break;
        }
    }

    @Override
    protected void onSliderChanged(float value) {
        // This is the inverse of case 504: slider 0 gives the smallest stretch 0.5 and slider 1
        // gives 3.5. No menuType check is made, because 504 is the only slider this helper opens.
        // Giving X and Y one value scales the overlay evenly.
        float stretch = 0.5f + value * (3f);
        overlay.setStretchX(stretch);
        overlay.setStretchY(stretch);
        editorSurface.requestRender();
    }
}
