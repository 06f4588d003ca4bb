/*
 * Runs the collage editing screen on a CollageEditorSGLSV surface. The curve template comes from
 * the launching intent, and the photo and border part helpers are built in the constructor. The
 * layout menu (101) lists the curve templates, and picking one sets it as the surface's collage.
 * The background menu (102) hands control to the border helper. Overlay taps route to the text,
 * photo or sticker helper. Much of the state lives in the base helper: activeHelper, currentList,
 * selectedIndex and menuType are shared across these methods, and every surface call casts
 * editorSurface, so the surface must be a CollageEditorSGLSV.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartSBorderHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCollageSBaseHelper extends PhotoEditorBaseHelper {
    protected PartSPhotoHelper photoHelper;
    protected PartSBorderHelper borderHelper;

    /**
     * The layout applied to the surface, both on each surface size change and when an item is
     * picked in layout mode.
     */
    protected ICurve selectedCurve;
    /**
     * Curve templates generated for the number of loaded images, and the list shown in layout
     * mode.
     */
    protected List curves;

    public PhotoCollageSBaseHelper(EditorBaseActivityHolder editorBaseActivity) {
        super(editorBaseActivity);
        initPhotoHelper();
        // editorSurface is already set by the base constructor at this point, and the cast needs
        // it to be a CollageEditorSGLSV.
        borderHelper = new PartSBorderHelper(editorBaseActivity,
                (CollageEditorSGLSV) editorSurface);
        // A missing extra reads as 0 from the Bundle. The value must be a valid index into curves,
        // or get() below throws.
        int index = editorBaseActivity.getIntent().getExtras()
                .getInt("INTENT_TEMPLATE_INDEX");
        curves = TemplateGenerator
                .createCurveTemplates(imageFiles.size());
        selectedCurve = (ICurve) curves.get(index);
    }


    @Override
    public void prepareSave(boolean saveAs) {
        ((CollageEditorSGLSV) editorSurface).clearSelectedIndex();
        super.prepareSave(saveAs);
    }

    @Override
    protected void onMenuItemSelected(int item) {
        IMenu menu = (IMenu) menuItems.get(item);
        // Clears any current selection before the chosen menu acts.
        resetSelection();

        switch (menu.getOrder()) {
            case 101:
                // Show the layout list once the current menu has animated out
                runWithAnimation(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Items and selection must be set before switchMenu so the list shows the
                        // current layout. indexOf gives -1 when it is absent.
                        currentList = curves;
                        selectedIndex = curves.indexOf(selectedCurve);
                        switchMenu(101);
                    }

                });
                break;
            case 102:
                // Closes the old helper's menu before the border helper takes over. A null overlay
                // makes the border helper show its general menus.
                PartHelper oldActiveHelper = activeHelper;
                if (oldActiveHelper != null) {
                    oldActiveHelper.closeMenu();
                }
                activeHelper = borderHelper;
                activeHelper.showOverlayMenus(null);
                break;
            default:
                // Other orders, such as 5 for text, go to the base helper.
                super.onMenuItemSelected(item);
                break;
        }
    }

    @Override
    protected void onItemPicked(int index) {
        // Only layout mode 101 acts here. The cast assumes currentList still holds the curves
        // list.
        selectedIndex = index;
        // Updates the selection state before the picked operation is read, so the list marks the
        // new index.
        updateSelection(false);
        IOperation operation = (IOperation) currentList.get(index);
        switch (menuType) {
            case 101:
                selectedCurve = (ICurve) operation;
                ((CollageEditorSGLSV) editorSurface)
                        .setCollage(selectedCurve);
                editorSurface.requestRender();
                break;

        }
    }


    @Override
    protected List createMenus() {
        // Order values 101, 102 and 5 are the keys matched in onMenuItemSelected.
        List menus = new ArrayList<IMenu>();
        menus.add(new Menu(
                activity
                        .getString(R.string.editor_collage_layout),
                "thumbs/menus/menu_layout.png", null, 101));
        menus.add(new Menu(
                activity.getString(R.string.editor_common_bg),
                "thumbs/menus/menu_border.png", null, 102));
        menus.add(new Menu(
                activity.getString(R.string.editor_common_text),
                "thumbs/menus/menu_text.png", null, 5));
        return menus;
    }


    @Override
    public void onSurfaceChanged(int width, int height) {
        ((CollageEditorSGLSV) editorSurface)
                .setCollage(selectedCurve);
    }


    protected void initPhotoHelper() {
        // The last two constructor arguments are passed as null.
        photoHelper = new PartSPhotoHelper(
                (PhotoCollageSBaseActivity) activity, editorSurface, null, null);
    }


    /**
     * Counts the collage cells that have no image yet. isFull uses this, so a collage with zero
     * empty cells is full.
     */
    public int countEmptyOverlays() {
        return ((CollageEditorSGLSV) editorSurface)
                .getNumOfEmptyOverlays();
    }


    public boolean isFull() {
        return countEmptyOverlays() == 0;
    }


    @Override
    public void onOverlaySelected(Overlay overlay) {
        // A null overlay, or one of an unlisted type, makes this helper the active one.
        PartHelper newActiveHelper = this;
        if (overlay != null) {
            if (overlay instanceof TextOverlay) {
                newActiveHelper = textHelper;
            } else if (overlay instanceof PartSOverlay) {
                newActiveHelper = photoHelper;
                // Photo overlays get their menus shown here even when photoHelper is already
                // active. If it was not active, showOverlayMenus runs a second time below.
                newActiveHelper.showOverlayMenus(overlay);
            } else if (overlay instanceof StickerOverlay) {
                newActiveHelper = stickerHelper;
            }

        }

        // Hands the overlay to the helper that is active before any switch, since activeHelper has
        // not changed yet at this point.
        activeHelper.setOverlay(overlay);

        PartHelper oldActiveHelper = activeHelper;
        if (oldActiveHelper != newActiveHelper) {
            if (oldActiveHelper != null) {
                oldActiveHelper.closeMenu();
            }
            activeHelper = newActiveHelper;

            newActiveHelper.showOverlayMenus(overlay);
        }
    }


    public void loadImages(String[] paths) {
        ((CollageEditorSGLSV) editorSurface)
                .fillEmptyOverlays(paths);
    }

    @Override
    public void changeImage(File imageFile) {
        // A null file leaves the current image unchanged.
        if (imageFile != null) {
            ((CollageEditorSGLSV) editorSurface)
                    .replaceCurrentImage(imageFile);
        }
    }


    @Override
    protected void createSurface(EditorBaseGLSV glView) {
        // A null glView falls back to a new collage surface bound to this helper, so the casts
        // elsewhere hold.
        super.createSurface(glView != null ? glView : new CollageEditorSGLSV(activity,
                this));
    }


    @Override
    public void onReady() {
        super.onReady();

        // Reads the saved collage background color, falling back to the built-in default when none
        // is stored.
        int color = CfManager.getInstance()
                .getInt("PREF_COLLAGE_BG_COLOR", 16777232);
        editorSurface.applyBackground(color);
    }


    @Override
    public void showOverlayMenus(Overlay overlay) {
        super.showOverlayMenus(overlay);

        ((CollageEditorSGLSV) editorSurface).clearSelectedIndex();
        editorSurface.requestRender();
    }
}
