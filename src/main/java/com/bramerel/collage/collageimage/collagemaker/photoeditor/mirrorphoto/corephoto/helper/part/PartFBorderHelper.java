/*
 * Supplies the background menu of the free collage surface: frame, color and pattern. The
 * constructor loads the frame list and restores the frame saved under PREF_FREE_COLLAGE_BG_FRAME.
 * restoreBackground later reapplies that frame together with the saved color or pattern. Menu taps
 * hide the menus and, when an animation ends, open the frame list, the pattern list or the color
 * picker. Picks return through onItemPicked and setBackgroundColor, which save the choice and
 * apply it to the CollageEditorFGLSV.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * |----PartHelper----|
 * This class store menus and actions in frame mode.
 *
 */
public class PartFBorderHelper extends PartHelper {
    //menus
    protected List frameList;
    protected List patternList;
    protected CollageEditorFGLSV freeSurface;
    /**
     * This is always taken from frameList, so indexOf in onMenuItemSelected finds it.
     */
    protected IOperation currentFrame;

    public PartFBorderHelper(final EditorBaseActivityHolder activity, final CollageEditorFGLSV freeSurface) {
        super(activity, freeSurface);
        this.freeSurface = freeSurface;
        this.patternList = HelperUtils.createPatterns(0);
        this.frameList = HelperUtils.loadFrameCategories(this.activity);
        // The saved value is a list position written by onItemPicked. When nothing is saved, entry
        // 35 is used, so frameList must hold at least 36 entries or List.get throws.
        this.currentFrame = (IOperation) frameList.get(CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_FRAME", 35));
    }

    @Override
    protected List createMenus() {
        final List menus = new ArrayList();
        // Frame uses code 2. onItemPicked checks menuType for the same codes 2 and 502 that are
        // passed to switchMenu.
        menus.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        menus.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
        return menus;
    }

    @Override
    protected void onMenuItemSelected(int which) {
        final IMenu menu = (IMenu) menuItems.get(which);
        hideMenus();
        switch (menu.getOrder()) {
            case 2:
                runWithAnimation(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        currentList = frameList;
                        // selectedIndex is set before switchMenu, so the frame list opens with the
                        // applied frame selected. The pattern branch leaves selectedIndex as it
                        // was.
                        selectedIndex = frameList.indexOf(currentFrame);
                        switchMenu(2);
                    }
                });
                break;
            case 502:
                runWithAnimation(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        currentList = patternList;
                        switchMenu(502);
                    }
                });
                break;
            case 503:
                runWithAnimation(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // This is read only at animation end. With nothing saved, the picker gets
                        // 16777232, the same fallback the other border helpers use.
                        int bgcolor = CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", 16777232);
                        showColorPicker(bgcolor);
                    }
                });
                break;
        }

    }

    @Override
    protected void onItemPicked(int position) {
        selectedIndex = position;
        updateSelection(false);

        switch (menuType) {
            case 2:
                // The frame object, its saved index and the surface's background operation change
                // together. This keeps the constructor and restoreBackground in step with the last
                // pick.
                currentFrame = (IOperation) frameList.get(position);
                CfManager.getInstance().setInt("PREF_FREE_COLLAGE_BG_FRAME", position);
                // The surface receives a one-element operation array holding only the chosen
                // frame.
                freeSurface.setBgOperation(new IOperation[]{currentFrame});
                break;
            case 502:
                // 16777216 + index marks a pattern. Colors from setBackgroundColor never reach that range.
                int patternRes = 16777216 + selectedIndex;
                CfManager.getInstance().setInt("PREF_FREE_COLLAGE_BG_COLOR", patternRes);
                freeSurface.applyBackground(patternRes);
                break;
        }
    }

    // reapplies the saved background color and frame
    public void restoreBackground() {

        // The stored value may be a masked color or a pattern code, and applyBackground receives
        // either one, as in setBackgroundColor and onItemPicked.
        int color = CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", 16777232);
        freeSurface.applyBackground(color);
        // The frame goes in after the color or pattern. currentFrame is the frame set in the
        // constructor or by the last frame pick.
        freeSurface.setBgOperation(new IOperation[]{currentFrame});
    }

    @Override
    protected void setBackgroundColor(int color) {
        color = 0 + color;
        color = color & 0xFFFFFF;
        // A picked 0xFF00FF00 is saved and applied as 0x00FF00 (65280), well below the pattern
        // codes.
        CfManager.getInstance().setInt("PREF_FREE_COLLAGE_BG_COLOR", color);
        freeSurface.applyBackground(color);
    }
}
