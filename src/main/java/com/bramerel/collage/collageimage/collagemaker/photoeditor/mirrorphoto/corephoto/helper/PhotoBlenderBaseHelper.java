/*
 * Adds a blender mode to the base photo editor helper. It keeps a fixed list of five blender
 * operations and places the selected one first in the surface's operation chain, ahead of the
 * inherited effect and frame. The constructor restores the selection from the stored
 * "PREF_BLENDER_ID" index and falls back to index 1 when that index is past the end of the list.
 * Tapping the menu with order 101 swaps the shared currentList to the blender list and shows a
 * panel whose two seek bars drive the surface's split and blur values. When the surface reports
 * ready, a text menu may be inserted before the last stock menu, and the chain is reapplied.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.BlenderEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderMerge;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderRC2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderRR2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {

    /**
     * Both seek bars of the double-range panel share this listener and are told apart by view id.
     * Bar operation_sb1 sets split to progress/100 (50 gives 0.5), and operation_sb2 sets blur to
     * progress/200 (50 gives 0.25). Each change is followed by a render request so it shows at
     * once.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.operation_sb1) {
                editorSurface.setSplitV(progress / 100.0f);
                editorSurface.requestRender();
            }
            // After its render, a change on operation_sb1 leaves here, because its id is not
            // operation_sb2; only the blur bar goes on.
            if (id != R.id.operation_sb2) {
                return;
            }
            ((BlenderEditorGLSV) editorSurface).setBlurV(progress / 200.0f);
            editorSurface.requestRender();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };
    /**
     * Built once in the constructor. Its order fixes what each index read from PREF_BLENDER_ID and
     * each selectedIndex in the blender menu refers to.
     */
    private List blenderList;
    /**
     * This blender goes first in the array that applyOperations passes to the surface. It is
     * replaced when an item is picked while menuType is 101.
     */
    private IOperation selectedOperation;

    public PhotoBlenderBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
        // blenderList is set only after the superclass constructor returns, so nothing reached
        // from that constructor, such as the overridden createMenus or createSurface, can rely on
        // it.
        blenderList = createBlenderList();

        // The default index 1 selects the second entry, BlenderRepeatUD2. A stored index past the
        // end falls back to the same entry: with five blenders, a stored 7 becomes 1.
        int blenderId = CfManager.getInstance().getInt("PREF_BLENDER_ID", 1);
        if (blenderId >= blenderList.size()) {
            blenderId = 1;
        }
        selectedOperation = (IOperation) blenderList.get(blenderId);

        animating = false;
        pendingRefresh = false;
    }

    /**
     * Seeds each bar from the surface's current value using the inverse of the listener's scaling,
     * with the int cast truncating: split 0.3 shows as 30 and blur 0.1 shows as 20. Then attaches
     * the shared listener so later moves write back.
     */
    private View createDoubleRangeView() {
        View view = activity.getLayoutInflater().inflate(R.layout.part_operations_double_range, null);
        SeekBar sb1 = view.findViewById(R.id.operation_sb1);
        SeekBar sb2 = view.findViewById(R.id.operation_sb2);
        sb1.setProgress((int) (editorSurface.getSplitV() * 100));
        sb2.setProgress((int) (((BlenderEditorGLSV) editorSurface).getBlurV() * 200));
        sb1.setOnSeekBarChangeListener(seekListener);
        sb2.setOnSeekBarChangeListener(seekListener);
        return view;
    }

    /**
     * Positions in this list are the indices used for PREF_BLENDER_ID and for selectedIndex in the
     * blender menu, so reordering changes what a stored index selects.
     */
    private List createBlenderList() {

        List blenderList = new ArrayList();
        blenderList.add(new BlenderRepeatLR2()); //left-right
        blenderList.add(new BlenderRepeatUD2()); //top-bottom
        blenderList.add(new BlenderRC2());
        blenderList.add(new BlenderRR2());
        blenderList.add(new BlenderMerge());
        return blenderList;
    }

    @Override
    protected List createMenus() {

        // Three stock menus. Order 101 is handled in this class, while orders 1 (effect) and 2
        // (frame) go to the base helper's handlers.
        List menus = new ArrayList();

        Menu menu = new Menu(activity.getString(R.string.editor_blender_name),
                "thumbs/menus/menu_blender.png", null, 101);
        menus.add(menu);

        menu = new Menu(activity.getString(R.string.editor_common_effect),
                "thumbs/menus/menu_effect.png", null, 1);
        menus.add(menu);

        menu = new Menu(activity.getString(R.string.editor_common_frame),
                "thumbs/menus/menu_frame.png", null, 2);
        menus.add(menu);

        return menus;
    }

    @Override
    public void applyOperations() {
        // The array order is the chain order handed to the surface: blender first, then effect,
        // then frame.
        editorSurface.setOperation(new IOperation[]{selectedOperation, currentEffect, currentFrame});
    }

    @Override
    protected View createMenuView(View menuView) {
        // For the blender menu, a vertical panel stacks the slider view above the inherited
        // bottomView in place of the base menu view. Every other menu type uses the base layout.
        if (menuType == 101) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(createDoubleRangeView(), layoutParams);
            linearLayout.addView(bottomView, layoutParams);
            linearLayout.setBackgroundDrawable(backgroundDrawable);
            linearLayout.setPadding(10, 20, 10, 10);

            return linearLayout;
        }
        return super.createMenuView(menuView);
    }

    @Override
    protected void onMenuItemSelected(int position) {
        int order = ((IMenu) menuItems.get(position)).getOrder();
        if (order == 101) {
            // The list swap and switchMenu(101) run only when the animation ends. selectedIndex is
            // looked up with indexOf so that the current blender is highlighted.
            runWithAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    currentList = blenderList;
                    selectedIndex = blenderList.indexOf(selectedOperation);
                    switchMenu(101);
                }
            });
        } else {
            super.onMenuItemSelected(position);
        }
    }

    @Override
    protected void onItemPicked(int position) {
        // The item is fetched only to record it as the selected blender. The base handler has no
        // case for 101, so it writes no preference. It only updates the highlight and calls
        // applyOperations, whose override puts the new blender into the chain.
        IOperation item = (IOperation) currentList.get(position);
        if (menuType == 101) {
            selectedOperation = item;
        }
        super.onItemPicked(position);
    }

    @Override
    protected void createSurface(EditorBaseGLSV editorGLSV) {
        // The base constructor calls this with null, so the surface becomes a BlenderEditorGLSV,
        // which the seek bar code casts to. A surface passed in is used as it is.
        if (editorGLSV == null) {
            editorGLSV = new BlenderEditorGLSV(activity, this);
        }
        editorSurface = editorGLSV;
    }

    @Override
    public void onReady() {
        super.onReady();

        // A fresh createMenus() gives the stock count (3). Once the base onReady has appended the
        // sticker menu, menuItems is one longer. Only then, and with more than 8 texture units, is
        // text inserted at index size-1: blender, effect, frame, sticker becomes blender, effect,
        // text, frame, sticker. After that insertion the sizes no longer match, so a repeat call
        // adds nothing.
        List menus = createMenus();
        if (menus.size() > 0 && editorSurface.getMaxTextureUnits() > 8 &&
                menuItems.size() == menus.size() + 1) {
            Menu item = new Menu(activity.getString(R.string.editor_common_text),
                    "thumbs/menus/menu_text.png", null, 5);
            menuItems.add(menus.size() - 1, item);
            currentList = menuItems;
            // refreshMenu touches views, so it is posted to the UI thread, as the base onReady
            // does.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMenu();
                }
            });
        }

        // Reapplied after the base has queued the image overlays, so the chain holds the restored
        // blender together with the current effect and frame.
        applyOperations();
    }

}
