/*
 * Builds and handles the menu for whichever collage slot the user focuses. Each focus change
 * records the slot index and overlay, then rebuilds the menu according to whether the slot already
 * holds an image. Swapping takes two steps. Choosing swap sets a pending flag, and the next focus
 * on another slot swaps the two slots instead of opening a menu; closing the menu clears the flag.
 * The gallery, camera and edit actions each start another activity through startActivityForResult
 * with its own request code, while the border colour is written straight to the focused overlay.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.provider.MediaStore;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;

import java.io.File;

public class PartSPhotoHelper extends PartHelper {
    /**
     * Activity classes supplied by the caller and launched by the camera and edit actions.
     */
    private Class cameraActivityClass;
    private Class editorActivityClass;
    /**
     * Slot index of the focused overlay; it is the first slot of a swap and names the edit output
     * file.
     */
    private int overlayIndex;
    /**
     * Set by the swap item and cleared when the swap happens or the menu closes.
     */
    private boolean swapPending;

    public PartSPhotoHelper(PhotoCollageSBaseActivity activity, EditorBaseGLSV editorSurface, Class camera, Class editor) {
        super(activity, editorSurface);
        cameraActivityClass = camera;
        editorActivityClass = editor;
        itemWidth = 20;
        itemHeight = 10;
    }

    /**
     * The picked colour goes only to the focused overlay's border, then a render is requested so
     * the change shows.
     */
    @Override
    protected void setBackgroundColor(int option) {
        ((PartSOverlay) overlay).setBorderColor(option);
        editorSurface.requestRender();
    }

    @Override
    protected void onMenuItemSelected(final int pos) {
        final IMenu menuItem = (IMenu) menuItems.get(pos);
        switch (menuItem.getOrder()) {
            case 201:
                // The flag is set before the hint animation starts, so the next focus change on
                // another slot becomes the swap target even if it comes before the animation ends.
                swapPending = true;

                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showHint(activity.getString(R.string.str_select_to_swap));
                    }
                });
                return;
            // Filling an empty slot and changing a filled slot's photo both use the same gallery
            // chooser, whose result returns with request code 1002.
            case 202:
            case 203:
                launchGalleryPicker();
                return;
            case 204:
                openEditActivity();
                return;
            case 205:
                openCamera();
                break;
            case 206:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int color = ((PartSOverlay) overlay).getBorderColor();
                        showColorPicker(color);
                    }
                });
                return;
        }
    }

    @Override
    public void showOverlayMenus(Overlay newFocusedOverlay) {
        ((PhotoCollageSBaseActivity) activity).showCrossAds();
        // Focusing the same overlay again leaves the menu unchanged.
        if (overlay != newFocusedOverlay) {
            int index = ((PartSOverlay) newFocusedOverlay).getSlotIndex();
            if (swapPending) {
                // Swaps the earlier slot with the tapped one while overlay and overlayIndex keep
                // their old values. For example, choosing swap on slot 0 and then tapping slot 2
                // calls swapOverlays(0, 2).
                editorSurface.swapOverlays(overlayIndex, index);
                editorSurface.requestRender();
                hideMenus();
                swapPending = false;
                return;
            }
            overlayIndex = index;
            overlay = newFocusedOverlay;
            menuItems.clear();
            // A slot with an image gets colour, change, swap and edit; an empty slot gets colour,
            // gallery and camera.
            if (((PartSOverlay) overlay).hasImage()) {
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
        }
    }

    @Override
    public boolean closeMenu() {
        // Clearing the flag here stops a later tap from swapping after the user has backed out of
        // the menu.
        swapPending = false;
        return super.closeMenu();
    }

    private void launchGalleryPicker() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Photo"), 1002);
    }

    protected void openEditActivity() {
        Intent i = new Intent(activity, editorActivityClass);
        i.putExtra("INTENT_FILES", new File[]{new File(overlay.getImagePath())});
        // The editor receives a one-file array holding the slot's image and writes its output to
        // the external cache under the slot index, such as 3.jpg for slot 3.
        i.putExtra("INTENT_FILE", new File(activity.getExternalCacheDir(), overlayIndex + ".jpg"));
        i.putExtra("INTENT_DONE_TO_FINISH", true);
        activity.startActivityForResult(i, 2001);
    }

    protected void openCamera() {
        Intent i = new Intent(activity, cameraActivityClass);
        // Uses an explicit intent to the supplied camera class, tagged with the capture action,
        // and the result returns with request code 1001.
        i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(i, 1001);
    }
}
