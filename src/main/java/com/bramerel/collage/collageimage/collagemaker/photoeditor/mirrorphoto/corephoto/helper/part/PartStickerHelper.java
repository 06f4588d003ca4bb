/*
 * Runs the sticker part of the photo editor. With no overlay selected, it fetches sticker groups
 * over the network and makes one menu entry for each non-empty group. Picking an entry opens that
 * group's stickers, and picking a sticker adds its full-size image to the GL surface. With an
 * overlay selected, the menu becomes remove, rotate and size actions, each acting on that overlay
 * and asking for a redraw. Menu ids below the group count open a group and ids 401 to 405 are
 * overlay actions, so both kinds work only while there are fewer than 401 groups. Construction
 * also sets up the static WorkSpace layout inside the given container.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.model.Gifs;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.GridImagesViewSimple;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.sticker.Sticker;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.util.ArrayList;

public class PartStickerHelper extends PartHelper {
    /**
     * Static, so every instance shares it, and each construction overwrites it through
     * this.editorHolder.
     */
    private static EditorBaseActivityHolder editorHolder;
    /**
     * Holds one list of sticker operations for each non-empty fetched group, at the index used as
     * that group's menu id; showBirthdayImages rebuilds it.
     */
    private ArrayList<ArrayList<IOperation>> stickerGroups = new ArrayList<>();
    /**
     * Caches the last successful response; while it is non-empty, showOverlayMenus(null) shows it
     * again without a network call.
     */
    ArrayList<Gifs> birthdayImages = new ArrayList<>();
    private FrameLayout container;


    public PartStickerHelper(EditorBaseActivityHolder editorHolder, EditorBaseGLSV editorSurface, FrameLayout container) {
        super(editorHolder, editorSurface);
        // Any exception during setup is swallowed, so the helper still exists even if the
        // workspace was not attached.
        try {
            this.editorHolder = editorHolder;
            this.container = container;
            setupWorkSpace(editorHolder,container);
        } catch (Exception e) {
        }
    }


    /**
     * Reads the group id stored under key "101" in the image links, then requests that group's
     * stickers. A successful response is cached and shown, and an error leaves the menu unchanged.
     * With no network, the menu is replaced by an empty list.
     */
    private void loadBirthdayStickers() {
        if (MyUtils.isNetworkAvailable(editorHolder)) {
            // When the config loads as null, nothing happens at all, not even the empty-menu path.
            if (MyApplication.loadConfig() != null) {
                final String birthdayGroupID = (String) MyApplication.getImageLinks().get("101");

                final APIServiceWrapper serviceWrapper = APIServiceWrapper.getInstance(editorHolder);
                serviceWrapper.getStickers(birthdayGroupID, new ParsedRequestListener<ArrayList<Gifs>>() {
                    @Override
                    public void onResponse(ArrayList<Gifs> response) {
                        // Clearing before addAll replaces the cache instead of appending to it
                        // when the load runs again.
                        birthdayImages.clear();
                        birthdayImages.addAll(response);
                        showBirthdayImages(response);
                    }
                    @Override
                    public void onError(ANError anError) {

                    }
                });
            }
        } else {
            menuItems = new ArrayList<>();
            currentList = menuItems;
            refreshMenu();

        }
    }


    @Override
    protected void setBackgroundColor(int color) {
        CfManager.getInstance().setInt("PREF_STICKER_BG_COLOR", color);
        ((StickerOverlay) overlay).setBackgroundColor(color);
        editorSurface.requestRender();
    }

    @Override
    protected void onMenuItemSelected(int position) {

        try {
            // The action is chosen by the menu's order id, not by its position in the list.
            final IMenu menu = (IMenu) menuItems.get(position);
            // Menus are hidden before any branch, so the overlay actions below also run with the
            // menu hidden.
            hideMenus();

            // Ids below the group count open the matching sticker group
            if (menu.getOrder() < stickerGroups.size()) {
                runWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // Runs only after the hide animation ends, so currentList must be set
                            // here, before switchMenu reads it.
                            currentList = stickerGroups.get(menu.getOrder());
                            switchMenu(menu.getOrder());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                return;
            }

            // Ids 401 to 405 act on the overlay stored by showOverlayMenus, so that overlay must
            // be non-null; the catch below prints any failure.
            switch (menu.getOrder()) {
                case 401:
                    editorSurface.removeOverlay(overlay);
                    editorSurface.requestRender();
                    activity.onBackPressed();
                    break;
                case 402:
                    // Opens at the colour saved by setBackgroundColor, or at 0 if none has been
                    // saved.
                    showColorPicker(CfManager.getInstance().getInt("PREF_STICKER_BG_COLOR", 0), true);
                    break;
                case 403:
                    // Inverse of onSliderChanged, so the slider opens at the current size: stretch
                    // 2.0 gives (2.0 - 0.5) / 3 = 0.5.
                    showSlider(403, R.array.overlaySize, new float[]{(overlay.getStretchX() - 0.5f) / 3.0f});
                    break;
                case 404:
                    // Case 404 is the "rotate right" entry and adds 0.08; case 405 is "rotate
                    // left" and subtracts the same step.
                    overlay.setRotation((float) (((double) overlay.getRotation()) + 0.08d));
                    editorSurface.requestRender();
                    break;
                case 405:
                    overlay.setRotation((float) (((double) overlay.getRotation()) - 0.08d));
                    editorSurface.requestRender();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onItemPicked(int position) {

        // At this point currentList is the sticker list of the group opened in onMenuItemSelected,
        // and the thumbnail path is turned into the full-size name the surface loads.
        String thumbName = ((IOperation) currentList.get(position)).getThumbPath();
        String fullSizeName = HelperUtils.toFullSizeName(thumbName);
        editorSurface.addSticker(fullSizeName);
        activity.onBackPressed();
        activity.onBackPressed();

    }

    @Override
    public boolean closeMenu() {
        // menuType is reset even when the animation does not run, and in that case the
        // selected overlay is dropped as well.
        boolean success = hideMenus();
        menuType = 0;
        if (!success) {
            overlay = null;
        }
        return success;
    }

    @Override
    protected void onSliderChanged(float progress) {
        // Uses the same mapping that case 403 inverts: progress 0 gives 0.5, and 0.5 gives 2.0.
        // Both axes get the same value, so the sticker keeps its proportions.
        float scale = (progress * 3.0f) + 0.5f;
        overlay.setStretchX(scale);
        overlay.setStretchY(scale);
        editorSurface.requestRender();

    }

    @Override
    public void showOverlayMenus(Overlay overlay) {
        // Stored even when null, which clears any earlier selection before the sticker groups are
        // shown.
        this.overlay = overlay;
        if (overlay != null) {
            menuItems.clear();
            // Lists ids 401, 405, 404 and 403; the colour action 402 is handled in
            // onMenuItemSelected but has no entry here.
            menuItems.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 401));
            menuItems.add(new Menu(activity.getString(R.string.editor_action_rleft), "thumbs/menus/menu_rotate_left.png", null, 405));
            menuItems.add(new Menu(activity.getString(R.string.editor_action_rright), "thumbs/menus/menu_rotate_right.png", null, 404));
            menuItems.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 403));
            currentList = menuItems;
            refreshMenu();
        } else {
            // Fetches only when the cache is empty; otherwise it rebuilds the menus from the
            // groups already cached.
            if (birthdayImages == null || birthdayImages.size() <= 0) {
                loadBirthdayStickers();
            } else {
                showBirthdayImages(birthdayImages);
            }
        }
    }

    private void showBirthdayImages(ArrayList<Gifs> birthdayImages) {

        ArrayList menus = new ArrayList<>();

        // A fresh list makes the group indices start again at 0, matching the menu ids assigned
        // below.
        stickerGroups = new ArrayList<>();
        // Each non-empty group becomes a menu whose id is its index in stickerGroups
        int index = 0;
        for (Gifs images : birthdayImages) {
            ArrayList<IOperation> stickers = new ArrayList<>();
            // Groups with a null or empty image array are skipped and use no index. For example,
            // groups A (empty), B and C give B id 0 and C id 1.
            if (images.getImageArray()!=null && images.getImageArray().size()>0) {
                for (int i = 0; i < images.getImageArray().size(); i++) {
                    // Each image entry serves as the thumbnail path, with its full-size name
                    // derived from it; the last argument is the sticker's position within its
                    // group.
                    stickers.add(new Sticker("", "", (String) images.getImageArray().get(i), HelperUtils.toFullSizeName((String) images.getImageArray().get(i)), i));
                }
                stickerGroups.add(stickers);
                menus.add(new Menu(images.getName(), images.getDefaultUrl(), null, index));
                index++;
            }
        }
        // Replacing menuItems also removes any overlay action entries left from an earlier
        // selection.
        menuItems = menus;
        currentList = menus;
        refreshMenu();

    }

    /**
     * Writes the screen size into the static WorkSpace and detaches the existing layout from its
     * grid view. It builds a new grid view and layout only while workspaceLayout is null, adds
     * them to the container, then makes the container non-clickable and hides it.
     */
    public void setupWorkSpace(EditorBaseActivityHolder act, final FrameLayout container) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        WorkSpace.editorHolder = act;
        WorkSpace.screenHeight = displaymetrics.heightPixels;
        WorkSpace.screenWidth = displaymetrics.widthPixels;
        // Detaches only when both the grid view and the layout already exist.
        if (!(WorkSpace.gridImagesView == null || WorkSpace.workspaceLayout == null)) {
            WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
        }
        if (WorkSpace.workspaceLayout == null) {
            WorkSpace.gridImagesView = new GridImagesViewSimple(act);
            WorkSpace.workspaceLayout = new RelativeLayout(act);
            // Base size is the smaller of screenHeight * 500 / 800 and screenWidth, scaled by 0.8
            // on tablets. For example, 1600 and 1080 give min(1000, 1080) = 1000, which is 800 on
            // a tablet.
            WorkSpace.defaultCollageSide = (int) (Math.min(((float) WorkSpace.screenHeight) * 500.0f / 800.0f, (float) WorkSpace.screenWidth) * (WorkSpace.isTabletDevice(act) ? 0.8d : 1.0d));
            // The collage starts out square, with each side equal to the base size.
            WorkSpace.collageWidth = WorkSpace.defaultCollageSide;
            WorkSpace.collageHeight = WorkSpace.defaultCollageSide;
            // The layout fills the grid view, and the grid view wraps its content and is centred
            // in the container.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workspaceLayout.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp_ = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.gridImagesView.setLayoutParams(lp_);
            WorkSpace.gridImagesView.addView(WorkSpace.workspaceLayout);
            container.addView(WorkSpace.gridImagesView);
            WorkSpace.workspaceLayout.bringToFront();
            container.setClickable(false);
            container.setVisibility(View.GONE);
            WorkSpace.workspaceLayout.bringToFront();
        }
    }

}
