/*
 * Runs the text part of the photo editor and applies each choice to the selected TextOverlay on
 * the GL surface. It first builds a font list from the built-in font files, then adds the files
 * found in each subfolder of the app's "Font" directory. Most menu actions run only after the hide
 * animation ends, through runWithAnimation. A colour pick goes to either the background or the
 * text, depending on the mode set by the last colour action, and is saved to preferences.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.font.Font;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class PartTextHelper extends PartHelper {
    /**
     * Set to true by action 203 and false by action 204; it decides which colour
     * setBackgroundColor changes.
     */
    private boolean isBackgroundMode;
    /**
     * Built-in fonts come first and folder fonts after them, and the position passed to
     * onItemPicked indexes this order.
     */
    private List fonts;

    public PartTextHelper(EditorBaseActivityHolder activityHolder, EditorBaseGLSV glSurface) {
        super(activityHolder, glSurface);
        try {
            this.fonts = new ArrayList();
            for (int i = 0; i < WorkSpace.fontFiles.length; i++) {
                // Built-in fonts are named with the default label plus their index, and are passed
                // true, while folder fonts below are passed false.
                this.fonts.add(new Font(MyUtils.getAppString(R.string.text_default) + " " + i, WorkSpace.fontFiles[i], activityHolder, true));
            }
            String folderPath = activityHolder.getFilesDir().getAbsolutePath() + File.separator + "Font";
            File folder = new File(folderPath);
            // Each subfolder is treated as one family, and each of its files not ending in ".zip"
            // becomes a font named after the folder plus an index.
            if (folder.exists()) {
                for (File sticDir : folder.listFiles(new FileFilter() {
                    public boolean accept(File f) {
                        return f.isDirectory();
                    }
                })) {
                    File[] stickerFiles = sticDir.listFiles(new FilenameFilter() {
                        public boolean accept(File f, String s) {
                            return !s.endsWith(".zip");
                        }
                    });
                    for (int i2 = 0; i2 < stickerFiles.length; i2++) {
                        this.fonts.add(new Font(sticDir.getName() + " " + i2, stickerFiles[i2].getAbsolutePath(), activityHolder, false));
                    }

                }
            }
        } catch (Exception ex) {
        }
    }


    /**
     * The text change and render request are queued on the surface's own event queue instead of
     * running on the calling thread.
     */
    protected void updateTextOverlay(final String fontPath) {
        editorSurface.queueEvent(new Runnable() {
            public void run() {
                editorSurface.setOverlayText((TextOverlay) overlay, fontPath);
                editorSurface.requestRender();
            }
        });
    }

    @Override
    protected List createMenus() {
        // Action 201 (edit text) is handled in onMenuItemSelected but has no entry in this list.
        ArrayList<IMenu> menus = new ArrayList();
        menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 202));
        menus.add(new Menu(activity.getString(R.string.editor_common_bg), "thumbs/menus/text_bg.png", null, 203));
        menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/text_color.png", null, 204));
        menus.add(new Menu(activity.getString(R.string.editor_text_font), "thumbs/menus/text_font.png", null, 205));
        menus.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/text_size.png", null, 206));

        return menus;
    }

    @Override
    protected void setBackgroundColor(int color) {
        if (isBackgroundMode) {
            CfManager.getInstance().setInt("PREF_TEXT_BG_COLOR", color);
            ((TextOverlay) overlay).setBackgroundColor(color);
        } else {
            CfManager.getInstance().setInt("PREF_TEXT_COLOR", color);
            ((TextOverlay) overlay).setTextColor(color);
        }
        editorSurface.requestRender();
    }

    @Override
    protected void onMenuItemSelected(int position) {
        switch (((IMenu) menuItems.get(position)).getOrder()) {

            case 204:
                isBackgroundMode = false;
                runWithAnimation(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // The default of -1 is the colour int 0xFFFFFFFF, which is opaque white.
                        int fontColor = CfManager.getInstance().getInt("PREF_TEXT_COLOR", -1);
                        showColorPicker(fontColor);
                    }
                });
                return;
            case 202:
                // Remove hides the menus at once, with no animation, before deleting the overlay
                // and going back.
                hideMenus();
                editorSurface.removeOverlay(overlay);
                editorSurface.requestRender();
                activity.onBackPressed();
                return;
            case 201:
                runWithAnimation(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        openTextEditor(((TextOverlay) overlay).getText());
                    }
                });
                return;
            case 206:
                runWithAnimation(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        showSlider(206, R.array.overlaySize, new float[]{(overlay.getStretchX() - 0.5f) / 3.0f});
                    }
                });
                return;
            case 203:
                isBackgroundMode = true;
                runWithAnimation(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // The background picker always opens at colour 0 rather than at the saved
                        // background colour.
                        showColorPicker(0, true);
                    }
                });
                return;
            case 205:
                runWithAnimation(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // onItemPicked applies a font only when menuType is 205.
                        currentList = fonts;
                        switchMenu(205);
                    }
                });
                return;
            default:
                return;
        }




    }

    @Override
    protected void onItemPicked(int position) {
        IOperation font = (IOperation) currentList.get(position);
        if (menuType == 205) {
            String fontPath = ((Font) font).getPath();
            // The font is saved as a position in the list, so adding or removing font folders
            // changes which font that index points to.
            CfManager.getInstance().setInt("PREF_DEFAULT_FONT_INDEX", position);
            updateTextOverlay(fontPath);
        }
        // The selection moves for any list, but a font is applied only while menuType is 205.
        selectedIndex = position;
        updateSelection(false);
    }

    @Override
    protected void onSliderChanged(float progress) {
        // Uses the same mapping that case 206 inverts: progress 0.25 gives a scale of 1.25.
        float scale = (3.0f * progress) + 0.5f;
        overlay.setStretchX(scale);
        overlay.setStretchY(scale);
        editorSurface.requestRender();
    }

    @Override
    protected void applyText(String text) {
        ((TextOverlay) overlay).setText(text);
        editorSurface.requestRender();
    }
}
