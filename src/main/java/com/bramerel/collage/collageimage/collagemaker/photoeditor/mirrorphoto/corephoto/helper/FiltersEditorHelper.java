/*
 * Filter editor whose menu is the list of effect operations. Picking an entry makes that effect
 * current, highlights its menu cell and sends it to the editor surface as a one-element operation
 * array.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;

import java.util.List;

/** 滤镜编辑帮助类 */
public class FiltersEditorHelper extends PhotoEditorBaseHelper {

    public FiltersEditorHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    public void onReady() {
        super.onReady();
        // This also points currentList at effectOperations; the returned list is used only for
        // its size. If it has 10 entries and menus has more, index 8 is removed.
        List removeMenus = createMenus();
        if (menuItems.size() > removeMenus.size()) {
            menuItems.remove(removeMenus.size() - 2);
        }

    }

    @Override
    protected void updateSelection(boolean scale) {
        if (menusLayout != null) {
            // Clears the background of one child per effect, then highlights the child at
            // selectedIndex.
            for (int i = 0; i < currentList.size(); i++) {
                View childAt = menusLayout.getChildAt(i);
                if (childAt != null) {
                    childAt.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            //获取被选中的view
            View childAt2 = menusLayout.getChildAt(selectedIndex);
            if (childAt2 != null) {
                //需要滑动
                if (scale) {
                    //左侧偏移
                    int left = childAt2.getLeft();
                    //上侧偏移
                    int top = childAt2.getTop();
                    //屏幕
                    Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getSize(point);
                    // Centres the selected cell on screen: with left 900, screen width 1080 and
                    // cell width 120, the view scrolls to 900 - (1080 - 120) / 2 = 420.
                    int targetX = left - (point.x - childAt2.getWidth()) / 2;
                    //滚动点
                    scrollView.scrollTo(targetX, top);
                }
                childAt2.setBackgroundColor(activity.getResources().getColor(getHighlightColor()));
            }
        }
    }

    @Override
    protected void onMenuItemSelected(int i) {
        // Indexes past the end of the effect list are ignored, and selecting from here never
        // scrolls.
        if (i < effectOperations.size()) {
            currentEffect = (IOperation) effectOperations.get(i);
            selectedIndex = i;
            updateSelection(false);
            applyOperation();
        }
    }

    @Override
    protected List createMenus() {
        // Side effect: currentList now refers to effectOperations, and updateSelection sizes its
        // loop by it.
        currentList = effectOperations;
        return HelperUtils.createEffects(false);
    }

    @Override
    protected void applyOperation() {
        editorSurface.setOperation(new IOperation[]{currentEffect});
    }
}
