/*
 * Drives a photo editing screen built around an OpenGL surface. The constructor reads the input
 * image files, the output file and a finish flag from the launching intent. It then creates the
 * surface, places it in the center layout, builds the effect, frame and resolution lists and the
 * main menu, and creates text and sticker part helpers. Menu taps either swap the shared
 * currentList and switch menus after an animation, or hand the menus to another part helper
 * tracked in activeHelper. Picking an item records the current effect or frame and reapplies the
 * operation chain. The surface calls back through GLSVListener: onReady loads the image files as
 * overlays once, overlay selection routes to the matching helper, and onBitmapReady writes the
 * saved image and opens the result. Subclasses override createSurface, createMenus and
 * applyOperations; createSurface is called from this constructor.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyGalleryActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.imagesavelib.Utility;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartStickerHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartTextHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorBaseHelper extends PartHelper implements GLSVListener {

    /**
     * Kept to reach the launching intent and the activity's views; the same holder is passed to
     * the part helpers.
     */
    private EditorBaseActivityHolder holder;

    /**
     * Set to false in the constructor and not changed in this class. When true, onBitmapReady
     * picks and saves the next item of currentList after each save.
     */
    protected boolean batchMode;
    protected boolean finishOnDone;

    /**
     * Images to load as overlays on the first onReady. onOverlayAdded removes each entry whose
     * path equals an added overlay's image path, and changeImage replaces the first entry.
     */
    protected List imageFiles;
    /**
     * Starts as the intent's INTENT_FILE and is replaced by each file written in onBitmapReady.
     * openGallery passes the current value on.
     */
    protected File outputFile;

    protected List frameOperations;
    protected List effectOperations;
    protected List bgOperations;

    protected IOperation currentEffect;
    protected IOperation currentFrame;

    protected PartHelper textHelper;
    protected PartHelper stickerHelper;

    /**
     * The helper whose menus are shown. It is this helper by default, and the text, sticker or a
     * subclass's part helper while that one is in use; finishPart hands control back to this
     * helper.
     */
    protected PartHelper activeHelper;

    /**
     * Guards onReady so that the image files are added as overlays only once.
     */
    protected boolean filesLoaded;

    /**
     * Position in currentList of the item being saved in batch mode. It is pre-incremented after
     * each save and never reset in this class.
     */
    private int batchIndex;
    /**
     * True when the current save was started with finishAfterSave. onBitmapReady then opens the
     * gallery and detail view and clears the flag.
     */
    protected boolean pendingSave;

    public PhotoEditorBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder, null);
        this.holder = activityHolder;

        //Batch mode
        this.batchMode = false;
        this.imageFiles = new ArrayList();
        // INTENT_FILES is read as an Object array and copied element by element. Without that
        // extra, the list stays empty.
        if (holder.getIntent().getExtras() != null && holder.getIntent().getExtras().getSerializable("INTENT_FILES") != null) {
            Object files[] = (Object[]) holder.getIntent().getExtras().getSerializable("INTENT_FILES");
            for (int i = 0; i < files.length; i++) {
                imageFiles.add(files[i]);
            }
        }
        // Without extras, outputFile stays null and finishOnDone stays false.
        if (holder.getIntent().getExtras() != null) {
            this.outputFile = (File) holder.getIntent().getExtras().getSerializable("INTENT_FILE");
            this.finishOnDone = holder.getIntent().getExtras().getBoolean("INTENT_DONE_TO_FINISH");
        }

        // createSurface can be overridden, and it runs here before any subclass field initializer
        // or constructor body. An override may therefore use only state set up by this class and
        // its parents.
        createSurface(null);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout centerLayout = holder.findViewById(R.id.center_rl);
        // Index 0 puts the surface beneath the center layout's other children.
        centerLayout.addView(editorSurface, 0, layoutParams);

        this.operationsLayout = holder.findViewById(R.id.operations_ll);
        this.menusLayout = holder.findViewById(R.id.menus_ll);

        this.frameOperations = HelperUtils.createFrames(20);
        this.effectOperations = HelperUtils.createEffects(false);
        this.bgOperations = HelperUtils.createResolutions();

        // The editor starts with the first effect and the first frame of each list.
        this.currentEffect = (IOperation) effectOperations.get(0);
        this.currentFrame = (IOperation) frameOperations.get(0);

        this.menuType = 0;
        // menuItems and currentList start as the same list, so the refresh shows the main menu
        // with menuType 0.
        this.currentList = this.menuItems = createMenus();
        this.refreshMenu();

        this.activeHelper = this;

        FrameLayout frameLayout = holder.findViewById(R.id.flSticker);

        // The part helpers are created last and share the surface; frameLayout is the container
        // handed to the sticker helper.
        this.textHelper = new PartTextHelper(activityHolder, editorSurface);
        this.stickerHelper = new PartStickerHelper(activityHolder, editorSurface, frameLayout);
    }

    @Override
    protected void onMenuItemSelected(int position) {

        // Orders map to actions: 1 effect, 2 frame, 3 resolution list, 4 split slider, 5 text
        // editor and 9 sticker. List menus swap currentList and set selectedIndex to the current
        // choice before switchMenu, all inside the animation end callback. Any other order does
        // nothing here.
        int order = ((IMenu) menuItems.get(position)).getOrder();
        switch (order) {
            case 1: // Effect
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentList = effectOperations;
                        selectedIndex = currentList.indexOf(currentEffect);
                        if (animating) {
                            switchMenu(1);
                        } else {
                            switchMenu(1);
                        }
                    }
                });
                break;

            case 2: // Frame
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentList = frameOperations;
                        selectedIndex = currentList.indexOf(currentFrame);
                        switchMenu(2);
                    }
                });
                break;

            case 3:
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The resolution list keeps no current choice, so the highlight resets to
                        // its first entry.
                        selectedIndex = 0;
                        currentList = bgOperations;
                        switchMenu(3);
                    }
                });
                break;

            case 4: // Split
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slider starts from the surface's current split value, and
                        // onSliderChanged writes each change back.
                        showSlider(4, R.array.adjustV, new float[]{editorSurface.getSplitV()});
                    }
                });
                break;
            case 5: // Text
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        openTextEditor("");
                    }
                });
                break;
            case 9: // Sticker
                // The sticker menu runs without an animation. The current helper's menu is closed,
                // and the sticker helper takes over the menus.
                if (activeHelper != null) {
                    activeHelper.closeMenu();
                }
                activeHelper = stickerHelper;
                activeHelper.showOverlayMenus(null);
                break;
        }
    }

    @Override
    protected void onItemPicked(int position) {
        // The position indexes currentList and is also stored under PREF_EFFECT_ID or
        // PREF_FRAME_ID for menus 1 and 2. In menu 3, a resolution item only refits the surface by
        // its scale and returns without reapplying operations; any other item in that list is
        // taken as the effect.
        IOperation item = (IOperation) currentList.get(position);
        selectedIndex = position;

        switch (this.menuType) {
            case 1: // Effect
                currentEffect = item;
                CfManager.getInstance().setInt("PREF_EFFECT_ID", position);
                break;

            case 2: // Frame
                currentFrame = item;
                CfManager.getInstance().setInt("PREF_FRAME_ID", position);
                break;

            case 3:
                updateSelection(false);
                if (item instanceof IResolution) {
                    float scale = ((IResolution) item).getScale();
                    HelperUtils.fitSurfaceToLayout(activity, editorSurface, scale);
                    return;
                } else {
                    currentEffect = item;
                    CfManager.getInstance().setInt("PREF_EFFECT_ID", position);
                }
                break;
        }

        // Other menuTypes, as used by subclasses, reach here with only the highlight update and
        // the chain reapply.
        updateSelection(false);
        applyOperations();
    }

    @Override
    protected List createMenus() {
        return HelperUtils.createMenus(activity.getResources());
    }

    @Override
    protected void onSliderChanged(float splitV) {
        editorSurface.setSplitV(splitV);
        editorSurface.requestRender();
    }

    /**
     * Back leaves the activity only when finishPart reports that nothing was left open.
     */
    public void handleBack() {
        if (finishPart()) {
            activity.onBackPressed();
        }
    }

    protected void openGallery() {
        Intent intent = new Intent(activity, MyGalleryActivityNew.class);
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    //Returns false if menu is reset.
    public boolean finishPart() {
        // Undoes one level per call. A submenu goes back to the main menu. Otherwise an active
        // part helper is asked to close, and only when closeMenu returns false is the overlay
        // selection cleared and control returned to this helper. Returns true only from the main
        // menu of this helper.
        if (menuType != 0) {
            resetMenu();
        } else if (activeHelper != this) {
            if (activeHelper.closeMenu()) {
                return false;
            }
            editorSurface.clearSelection();
            editorSurface.requestRender();
            activeHelper = this;
            showOverlayMenus(null);
        } else {
            return true;
        }
        return false;
    }

    public void resumeSurface() {
        editorSurface.onResume();
    }

    protected void resetMenu() {
        // Posted to the UI thread because it is also reached from onBitmapReady.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menuType = 0;
                refreshMenu();
            }
        });
    }

    public void toggleTouchMode() {
        editorSurface.toggleTouchMode();
    }

    protected void applyOperations() {
        // The base chain is effect then frame; subclasses prepend their own operation.
        editorSurface.setOperation(new IOperation[]{currentEffect, currentFrame});
    }

    public void changeImage(File file) {
        MyUtils.logWarning("PhotoEditorBaseHelper", "changeOrAddImage Start.");
        // A null list or null file is ignored. Otherwise the file takes slot 0, and the surface's
        // overlays are replaced by that file alone.
        if (imageFiles == null || file == null) {
            return;
        }

        if (imageFiles.isEmpty()) {
            imageFiles.add(file);
        } else {
            imageFiles.set(0, file);
        }
        editorSurface.clearOverlays();
        editorSurface.addOverlays(new File[]{file});
    }

    @Override
    protected void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void onOverlayAdded(Overlay overlay) {
        // File equality compares paths, so the entry whose path matches the added overlay's image
        // is dropped, and imageFiles holds only files not yet shown.
        if (imageFiles != null) {
            File file = new File(overlay.getImagePath());
            imageFiles.remove(file);
        }
    }

    @Override
    public void onOverlayRemoved(Overlay overlay) {
    }

    @Override
    public void onOverlaysCleared() {

        // Once the overlays are cleared, the surface is refit at scale 1.0 on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HelperUtils.fitSurfaceToLayout(activity, editorSurface, 1.0f);
            }
        });
    }

    @Override
    public void onDrawFinished() {
        resetSelection();
    }

    /**
     * Hides the menus, records whether to open the result afterwards and asks the surface to
     * render the image. The bitmap arrives later in onBitmapReady.
     */
    public void prepareSave(boolean finishAfterSave) {
        hideMenus();
        pendingSave = finishAfterSave;
        editorSurface.saveImage();
    }

    @Override
    public void onOverlaySelected(Overlay overlay) {
        // Picks a helper by overlay type and hands the overlay to the helper active at that
        // moment. If the picked helper differs, the old one is closed, and the picked one becomes
        // active and shows the overlay's menus. A null overlay is ignored.
        if (overlay != null) {
            PartHelper helper;
            if (overlay instanceof TextOverlay) {
                helper = textHelper;
            } else if (overlay instanceof StickerOverlay) {
                helper = stickerHelper;
            } else {
                helper = this;
            }
            helper.refreshMenu();
            activeHelper.setOverlay(overlay);

            if (activeHelper != helper) {
                if (activeHelper != null) {
                    activeHelper.closeMenu();
                }
                activeHelper = helper;
                helper.showOverlayMenus(overlay);
            }
        }
    }

    /**
     * The base surface is used unless a subclass override supplies another kind.
     */
    protected void createSurface(EditorBaseGLSV editorGLSV) {
        if (editorGLSV == null) {
            editorGLSV = new EditorBaseGLSV(activity, this);
        }
        editorSurface = editorGLSV;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {

        // Each save writes a new timestamp-named .jpg in the save directory and shows a toast with
        // its path. In batch mode with three items, the saves after index 0 and index 1 trigger
        // picks of 1 and 2, and the save after index 2 goes to the finish path. A null bitmap
        // skips writing and goes straight to resetting the menu.
        try {
            if (bitmap != null) {
                outputFile = new File(AppUtils.getInstance().getSaveDirectory(), AppUtils.getTimestamp() + ".jpg");
                AppUtils.getInstance().saveBitmap(bitmap, outputFile);

                if (outputFile != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Image is saved at location " + outputFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

                if (batchMode && ++batchIndex < currentList.size()) {
                    //reset operations for next
                    outputFile = new File(AppUtils.getInstance().getSaveDirectory(), batchIndex + ".jpg");

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onItemPicked(batchIndex);
                            prepareSave(true);
                        }
                    });
                    return;
                }
            }
            resetMenu();
            // Only a save started with finishAfterSave opens results: the gallery unless
            // finishOnDone is set, then the detail view for outputFile on the UI thread.
            if (pendingSave) {
                if (!finishOnDone) {
                    openGallery();
                }
                pendingSave = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (outputFile != null) {
                            Utility.openDetailImageWithExtra(activity, "", outputFile.toString(), "SAVE_BY_CREATIVE");
                        }
                    }
                });
            }
        } catch (IOException e) {
            // A failed write clears the pending save, returns to the main menu and shows an error
            // toast.
            e.printStackTrace();
            pendingSave = false;
            resetMenu();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.some_error, Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    @Override
    public void showOverlayMenus(Overlay overlay) {
        // The argument is not used. This helper clears its own overlay and shows the main menu
        // items.
        this.overlay = null;
        currentList = menuItems;
        refreshMenu();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    public void pauseSurface() {
    }

    @Override
    public void onReady() {
        // Equal sizes of a fresh createMenus() and menuItems mean the sticker entry has not been
        // appended yet, so repeated onReady calls add it only once.
        hideMenus();

        List menus = createMenus();
        if (menus.size() > 0 && editorSurface.getMaxTextureUnits() > 8 &&
                menuItems.size() == menus.size()) {
            // Enough texture units leave one for the sticker atlas, so stickers are offered.
            menuItems.add(new Menu(activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));
            currentList = menuItems;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMenu();
                }
            });
        }

        // The image files go to the surface once, and onOverlayAdded then drops each from
        // imageFiles.
        if (!filesLoaded) {
            File files[] = (File[]) imageFiles.toArray(new File[0]);
            editorSurface.addOverlays(files);
            filesLoaded = true;
        }
    }

    @Override
    protected void applyText(String text) {
        editorSurface.setTextPath(text);
    }

    @Override
    protected int getBackgroundColorRes() {
        return R.color.bottomColor;
    }

}
