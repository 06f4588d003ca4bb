/*
 * Runs the menu for one collage slot. Each PartOverlay passed to showOverlayMenus gets a menu
 * built from whether it already holds an image: border color and gallery or camera when empty,
 * plus swap and the photo editor once filled. Swapping takes two calls: the swap action sets
 * swapPending, and the next call with another overlay exchanges the two slots on the surface
 * instead of building a menu. Gallery, camera and editor are started for a result with request
 * codes 1002, 1001 and 2001.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.content.Intent;
import android.provider.MediaStore;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;

/**
 * |----PartHelper----|
 * This class store menus and actions in part mode.
 *
 */
public class PartPhotoHelper extends PartHelper {
    /**
     * Slot index of the overlay whose menu was last built. It is the first slot of a swap and
     * names the editor's output file.
     */
    private int overlayIndex;
    /**
     * Set by the swap action and cleared after the swap or by closeMenu. While it is set,
     * showOverlayMenus swaps slots instead of showing a menu.
     */
    private boolean swapPending;
    private Class cameraClass;
    private Class editorClass;

    public PartPhotoHelper(final PhotoCollageBaseActivity activity, final EditorBaseGLSV collageSurface, Class cameraClass, Class editorClass) {
        super(activity, collageSurface);
        this.cameraClass = cameraClass;
        this.editorClass = editorClass;
        this.itemSpacing = 20;
        this.itemPadding = 10;
    }

    @Override
    public void showOverlayMenus(Overlay overlay) {
        ((PhotoCollageBaseActivity) activity).showCrossAds();
        // Passing the same overlay again does nothing. During a swap this also leaves swapPending
        // set, so choosing the first slot again does not cancel the swap.
        if (this.overlay == overlay) return;
        int index = ((PartOverlay) overlay).getSlotIndex();
        if (swapPending == false) {
            this.overlayIndex = index;
            this.overlay = overlay;

            // menuItems is rebuilt for each new overlay. It is the mutable list from
            // PartHelper.createMenus, because this class does not override that method.
            menuItems.clear();
            if (((PartOverlay) this.overlay).hasImage()) {
                menuItems.add(new Menu(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
                menuItems.add(new Menu(activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, 203));
                menuItems.add(new Menu(activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, 201));
                menuItems.add(new Menu(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 204));
            } else {
                menuItems.add(new Menu(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
                menuItems.add(new Menu(activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, 202));
                menuItems.add(new Menu(activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, 205));

            }

            currentList = menuItems;
            refreshMenu();
        } else {
            // Swaps the first slot (overlayIndex) with the new one, for example 0 and 2.
            // this.overlay and overlayIndex keep the first slot's values.
            editorSurface.swapOverlays(overlayIndex, index);
            editorSurface.requestRender();
            hideMenus();
            swapPending = false;
        }
    }

    @Override
    protected void onMenuItemSelected(int which) {
        final IMenu menu = (IMenu) menuItems.get(which);
        switch (menu.getOrder()) {
            case 201:
                // This only arms the swap. The exchange happens in the next showOverlayMenus call
                // that passes a different overlay.
                swapPending = true;
                showHint(activity.getString(R.string.str_select_to_swap));
                break;
            case 205:
                launchCamera();
                break;
            case 204:
                launchEditor();
                break;
            // 202 (empty slot) and 203 (filled slot) both open the gallery chooser.
            case 202:
            case 203:
                launchGalleryPicker();
                break;
            case 206:
                // The picker starts from the overlay's current border color.
                super.showColorPicker(((PartOverlay) overlay).getBorderColor());
                break;
        }
    }

    /**
     * The chosen color goes to the current overlay's border without masking and is not saved,
     * unlike the border helpers, which store a 24-bit value.
     */
    @Override
    protected void setBackgroundColor(int color) {
        ((PartOverlay) overlay).setBorderColor(color);
        editorSurface.requestRender();
    }

    @Override
    public boolean closeMenu() {
        // Clearing swapPending first means that closing the menu also cancels an armed swap.
        swapPending = false;
        return super.closeMenu();
    }

    protected void launchEditor() {
        Intent intent = new Intent(activity, editorClass);
        // The slot's current image is sent as a one-element array. INTENT_FILE names the output
        // after the slot, for example 2.jpg in the external cache directory for slot 2.
        intent.putExtra("INTENT_FILES", new File[]{new File(overlay.getImagePath())});
        intent.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), overlayIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        activity.startActivityForResult(intent, 2001);
    }

    private void launchGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent,
                "Select Photo"), 1002);
    }

    protected void launchCamera() {
        Intent intent = new Intent(activity, cameraClass);
        // The intent names an explicit camera class, so that class starts even though
        // ACTION_IMAGE_CAPTURE is also set.
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, 1001);
    }
}
