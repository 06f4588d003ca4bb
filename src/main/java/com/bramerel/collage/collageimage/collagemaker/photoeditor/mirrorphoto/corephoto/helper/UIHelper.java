/*
 * Builds the bottom strip entirely in code: each redraw throws away the old scroll view and builds
 * one new cell per entry of currentList, and every reaction to a tap, a slider move, a colour, a
 * text or a setting is left to subclasses through empty hook methods. Redraws of the list are
 * posted to the UI thread. Slider and colour panels replace whatever operationsLayout holds
 * through the same showPanel step. subMenuShown decides which hook a tap reaches, whether a cell
 * is highlighted and whether hideMenus has anything to close. Nothing appears until
 * operationsLayout is set, because showList returns early without it.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.List;

/**
 * Drives the bottom menu of the editors and cameras. refreshMenu shows the top-level list,
 * menuItems; a sub-menu sets currentList and selectedIndex and calls switchMenu with its id, which
 * becomes menuType. The strip shows the items as thumbnails in operationsLayout: a tap at the top
 * level calls onMenuItemSelected, in a sub-menu onItemPicked. Panels for a slider, a colour choice
 * and a text take the strip's place and report through onSliderChanged, setBackgroundColor and
 * applyText; a text list (camera settings) reports through applySettingItem.
 */
public class UIHelper {

    /**
     * Fourteen swatches offered after the current colour in showColorPicker; swatch i, counting
     * from 1, takes COLORS[i - 1].
     */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};

    /**
     * Gives the context, resources, assets and UI thread for every view built here.
     */
    protected EditorBaseActivityHolder activity;
    protected ViewGroup menusLayout;
    /**
     * Holds only the list or panel being shown; showPanel clears it before adding.
     */
    protected ViewGroup operationsLayout;
    protected ViewGroup centerLayout;
    /**
     * Replaced on every redraw, so updateSelection always works on the latest strip and row.
     */
    protected HorizontalScrollView scrollView;
    protected LinearLayout itemsLayout;
    /**
     * The bare list strip from the last showList, before createMenuView may wrap it.
     */
    protected View bottomView;
    /**
     * The view last put into operationsLayout.
     */
    protected View operationView;
    /**
     * Top-level entries: an IOperation shows its name and thumbnail, any other object its
     * toString.
     */
    protected List menuItems;
    /**
     * The list on screen; positions passed to onMenuItemSelected and onItemPicked index into it.
     */
    protected List currentList;
    /**
     * Index in currentList of the highlighted cell, -1 for none; it is highlighted only while
     * subMenuShown is true.
     */
    protected int selectedIndex = -1;
    /**
     * Id of the open sub-menu or slider panel; hideMenus sets it back to 0.
     */
    protected int menuType;
    /** A sub-menu or a panel is shown instead of the top-level list. */
    protected boolean subMenuShown;
    /**
     * Adapter of the last list dialog opened by showMenu.
     */
    protected ArrayAdapter<String> menuAdapter;
    protected String[] menuTitles;
    protected String[] fallbackNames;
    /**
     * True from the start of a runWithAnimation fade to its end; cell taps are dropped meanwhile.
     */
    protected boolean animating;
    protected boolean pendingRefresh;
    protected boolean halfEffect;
    protected boolean blenderMode;
    protected boolean mirrorEnabled;
    protected boolean gridEnabled;
    protected boolean fitEnabled;
    protected boolean blenderHalf;
    /**
     * A single drawable, coloured once in the constructor, that is shared by every panel
     * createPanel builds.
     */
    protected Drawable backgroundDrawable;
    /**
     * Full width and content height; reused for each panel, the seek bar and the swatch row.
     */
    protected LinearLayout.LayoutParams layoutParams;
    /**
     * Thumbnail size in pixels; itemPadding is a sixteenth of the width, so an itemWidth of 128 px
     * gives 8 px of padding on each side.
     */
    protected int itemWidth;
    protected int itemHeight;
    protected int itemPadding;
    protected int itemSpacing;

    public UIHelper(EditorBaseActivityHolder activity) {
        this.activity = activity;
        itemWidth = AppUtils.dipToPx(activity, 64);
        itemHeight = AppUtils.dipToPx(activity, 64);
        itemPadding = itemWidth / 16;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The panel colour is read once here, while showList reads getBackgroundColorRes again on
        // each redraw for menusLayout.
        backgroundDrawable = new ColorDrawable(activity.getResources().getColor(getBackgroundColorRes()));
    }

    /**
     * Shows the top-level list.
     */
    public void refreshMenu() {
        // Only the list changes; selectedIndex is kept, but at the top level updateSelection
        // highlights nothing.
        currentList = menuItems;
        subMenuShown = false;
        refreshOperations();
    }

    /**
     * Opens a sub-menu whose list and selection the caller has set.
     */
    protected void switchMenu(int menuId) {
        // Callers set currentList and selectedIndex first; the posted redraw reads them when it
        // runs.
        menuType = menuId;
        subMenuShown = true;
        refreshOperations();
    }

    /**
     * Redraws the current list, keeping it and the open menu; on the UI thread, as the GL
     * callbacks also get here.
     */
    protected void refreshOperations() {
        // Views may only be changed on the UI thread, so the redraw runs there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showList();
            }
        });
    }

    private void showList() {
        // Without a container there is nowhere to show the strip, so the call does nothing.
        if (operationsLayout == null) {
            return;
        }
        // menusLayout is optional.
        if (menusLayout != null) {
            menusLayout.setBackgroundColor(activity.getResources().getColor(getBackgroundColorRes()));
        }
        // A new strip and row each time, so the old cells and their listeners go with the old
        // views.
        scrollView = new HorizontalScrollView(activity);
        scrollView.setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(activity);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(itemsLayout);
        if (currentList != null) {
            for (int i = 0; i < currentList.size(); i++) {
                // Cell i reports index i when tapped.
                itemsLayout.addView(createItemView(i, currentList.get(i)));
            }
        }
        bottomView = scrollView;
        showPanel(createMenuView(bottomView));
        // Highlighting runs after the cells exist.
        updateSelection(true);
    }

    /**
     * The view shown for the list; subclasses add their own controls around it.
     */
    protected View createMenuView(View menuView) {
        // By default the strip is shown as it is.
        return menuView;
    }

    protected void showPanel(View panel) {
        operationsLayout.removeAllViews();
        // A view that still has a parent cannot be added to another one (addView throws
        // IllegalStateException), so it is detached first.
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        operationView = panel;
        operationsLayout.addView(panel, layoutParams);
        // Showing any panel also makes a hidden container visible.
        operationsLayout.setVisibility(View.VISIBLE);
    }

    private View createItemView(final int position, Object item) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each cell is the image of itemWidth by itemHeight above a one-line caption of the same
        // width.
        cell.addView(image, new LinearLayout.LayoutParams(itemWidth, itemHeight));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setTextSize(10);
        text.setSingleLine(true);
        text.setGravity(Gravity.CENTER);
        cell.addView(text, new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A null item leaves an empty cell.
        if (item instanceof IOperation) {
            IOperation operation = (IOperation) item;
            text.setText(operation.getName());
            // showThumb returns at once for a null path, so such an item gets its image only from
            // getBitmap; when there is a path the bitmap is not used.
            showThumb(image, operation.getThumbPath());
            // Templates draw their own thumbnail instead of naming a file.
            if (operation.getThumbPath() == null && operation.getBitmap() != null) {
                image.setImageBitmap(operation.getBitmap());
            }
        } else if (item != null) {
            text.setText(item.toString());
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the fade are ignored, so a second choice cannot start before the
                // first ends.
                if (animating) {
                    return;
                }
                // The same cell goes to a different hook depending on whether a sub-menu is open;
                // position is fixed when the cell is built.
                if (!subMenuShown) {
                    onMenuItemSelected(position);
                } else {
                    onItemPicked(position);
                }
            }
        });
        return cell;
    }

    /**
     * Thumbnails come from the assets, or from the web through the image loader.
     */
    private void showThumb(ImageView image, String path) {
        if (path == null) {
            return;
        }
        // Paths starting with "http" (which includes "https") or "file" load through Universal
        // Image Loader; if the loader is not initialised the image stays empty.
        if (path.startsWith("http") || path.startsWith("file")) {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(path, image);
            }
            return;
        }
        try {
            // Any other path is an asset name; an asset that fails to open clears the image.
            InputStream in = activity.getAssets().open(path);
            image.setImageBitmap(android.graphics.BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            image.setImageDrawable(null);
        }
    }

    /**
     * Marks the item at selectedIndex; with scroll, brings it into view.
     */
    protected void updateSelection(boolean scroll) {
        // Before the first list is built there is nothing to mark.
        if (itemsLayout == null) {
            return;
        }
        int highlight = activity.getResources().getColor(getHighlightColor());
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            // At the top level no cell is highlighted; for example, selectedIndex 2 with
            // subMenuShown false leaves every cell transparent.
            boolean selected = subMenuShown && i == selectedIndex;
            itemsLayout.getChildAt(i).setBackgroundColor(selected ? highlight : Color.TRANSPARENT);
        }
        // An index of -1 or one beyond the row skips the scroll.
        if (scroll && selectedIndex >= 0 && selectedIndex < itemsLayout.getChildCount()) {
            final HorizontalScrollView strip = scrollView;
            final View child = itemsLayout.getChildAt(selectedIndex);
            // Posted so the scroll runs after layout, when child.getLeft() holds the cell's real
            // offset; the strip and child are captured now, so a later redraw does not redirect
            // it.
            strip.post(new Runnable() {
                @Override
                public void run() {
                    strip.scrollTo(child.getLeft(), 0);
                }
            });
        }
    }

    public void resetSelection() {
        // The index is cleared at once, but the repaint runs on the UI thread and does not scroll.
        selectedIndex = -1;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSelection(false);
            }
        });
    }

    /**
     * Closes a sub-menu or panel and shows the top level again; false when that was shown already.
     */
    public boolean hideMenus() {
        if (!subMenuShown) {
            return false;
        }
        // Clearing the id and the index keeps the next sub-menu from seeing a stale id or
        // highlight.
        menuType = 0;
        selectedIndex = -1;
        refreshMenu();
        return true;
    }

    public boolean closeMenu() {
        // Same as hideMenus.
        return hideMenus();
    }

    /**
     * Fades the strip out, runs the listener, then shows the strip again.
     */
    protected void runWithAnimation(AnimatorListenerAdapter listener) {
        if (operationsLayout == null) {
            if (listener != null) {
                // Without a container the caller's end callback runs at once with a null animator,
                // so listeners must accept null.
                listener.onAnimationEnd(null);
            }
            return;
        }
        animating = true;
        // A 150 ms fade of the container from full to no alpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(operationsLayout, "alpha", 1.0f, 0.0f);
        animator.setDuration(150);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Alpha goes back to 1, so whatever the caller's listener shows is visible.
                operationsLayout.setAlpha(1.0f);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * A slider panel for one value in 0..1, titled by the first entry of labelsRes. Changes reach
     * onSliderChanged while menuType is the panel's id.
     */
    protected void showSlider(int id, int labelsRes, float[] values) {
        // onSliderChanged implementations read menuType to tell which value is moving.
        menuType = id;
        subMenuShown = true;
        LinearLayout panel = createPanel();
        String[] labels = activity.getResources().getStringArray(labelsRes);
        // An empty label array gives an untitled slider.
        if (labels.length > 0) {
            TextView title = new TextView(activity);
            title.setTextColor(Color.WHITE);
            title.setText(labels[0]);
            panel.addView(title);
        }
        SeekBar seekBar = new SeekBar(activity);
        seekBar.setMax(100);
        // The start value is scaled to 0..100 and rounded, e.g. 0.374 becomes 37; null or empty
        // values start at 0.
        seekBar.setProgress(Math.round((values != null && values.length > 0 ? values[0] : 0) * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags are reported, so the setProgress above does not call
                // onSliderChanged; progress 37 reports 0.37.
                if (fromUser) {
                    onSliderChanged(progress / 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        panel.addView(seekBar, layoutParams);
        showPanel(panel);
    }

    protected void showColorPicker(int color) {
        showColorPicker(color, false);
    }

    /**
     * A row of colour swatches, the current colour first; withClear adds a transparent one.
     * The choice reaches setBackgroundColor.
     */
    protected void showColorPicker(int color, boolean withClear) {
        // menuType is left as it was.
        subMenuShown = true;
        LinearLayout panel = createPanel();
        LinearLayout row = new LinearLayout(activity);
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        scroll.addView(row);
        // 14 colours plus the current one make 15 swatches, or 16 with the clear one.
        int count = COLORS.length + 1 + (withClear ? 1 : 0);
        for (int i = 0; i < count; i++) {
            // Index 0 is the given colour, 1 to 14 come from COLORS and the last index is
            // transparent when withClear is set.
            final int swatch = i == 0 ? color : (i <= COLORS.length ? COLORS[i - 1] : Color.TRANSPARENT);
            View view = new View(activity);
            view.setBackgroundColor(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setBackgroundColor(swatch);
                }
            });
            // Square swatches of half the item width with 4 px margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth / 2, itemWidth / 2);
            params.setMargins(4, 4, 4, 4);
            row.addView(view, params);
        }
        panel.addView(scroll, layoutParams);
        showPanel(panel);
    }

    /**
     * A dialog to type a text; OK hands it to applyText.
     */
    protected void openTextEditor(String text) {
        final EditText input = new EditText(activity);
        input.setText(text);
        new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        String value = input.getText().toString();
                        // An empty text on OK is ignored, like Cancel.
                        if (value.length() > 0) {
                            applyText(value);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A list of names in a dialog, the selected one checked; a choice reaches applySettingItem.
     */
    protected void showMenu(List<String> items, String selected, String title) {
        menuAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, items);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(menuAdapter, items == null ? -1 : items.indexOf(selected), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        applySettingItem(which);
                    }
                })
                .show();
    }

    protected void showHint(String hint) {
        Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
    }

    private LinearLayout createPanel() {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // Padding in pixels, not dp.
        panel.setPadding(20, 10, 20, 10);
        panel.setBackgroundDrawable(backgroundDrawable);
        return panel;
    }

    protected int getBackgroundColorRes() {
        return R.color.bottomColor;
    }

    protected int getHighlightColor() {
        return R.color.color_app_text_select;
    }

    /**
     * A tap at the top level; position indexes menuItems, which is currentList there.
     */
    protected void onMenuItemSelected(int position) {
    }

    /**
     * A tap in a sub-menu; position indexes currentList.
     */
    protected void onItemPicked(int position) {
    }

    /**
     * Index of the row chosen in showMenu's dialog.
     */
    protected void applySettingItem(int position) {
    }

    /**
     * A swatch colour, Color.TRANSPARENT from the clear swatch.
     */
    protected void setBackgroundColor(int color) {
    }

    /**
     * Slider value from 0 to 1 in steps of 0.01.
     */
    protected void onSliderChanged(float value) {
    }

    /**
     * Only non-empty text from openTextEditor.
     */
    protected void applyText(String text) {
    }

    protected void setHalfEffect(boolean half) {
    }

    protected void applyOperation() {
    }

    public void applyDefaults() {
    }

    public void selectOverlay(Overlay overlay) {
    }
}
