/*
 * Offers five shape categories and hands the picked shape to the shape helper. Choosing a category
 * sets currentList to that category's prepared list at once, and switchMenu with the same order
 * value runs after the hide animation. onItemPicked then reads the operation from that list,
 * passes it to the shape helper and reapplies the helper's operations. getDefaultOperation
 * supplies the first basic shape as a starting shape.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartShapeHelper extends PartHelper {
    /**
     * Shape lists built once in the constructor from HelperUtils, one per category, and reused
     * each time a category is opened.
     */
    protected List basicShapes;
    protected List heartShapes;
    protected List flowerShapes;
    protected List socialShapes;
    protected List animalShapes;

    private PhotoShapeBaseHelper shapeHelper;

    public PartShapeHelper(EditorBaseActivityHolder activity, EditorBaseGLSV editorSurface, PhotoShapeBaseHelper shapeHelper) {
        super(activity, editorSurface);
        this.shapeHelper = shapeHelper;
        basicShapes = HelperUtils.createShapes("basic/", "basic/", 20, 1, false);
        heartShapes = HelperUtils.createShapes("hearts/", "hearts/", 20, 1, false);
        flowerShapes = HelperUtils.createShapes("flowers/", "flowers/", 20, 1, false);
        socialShapes = HelperUtils.createShapes("social/", "social/", 7, 1, false);
        animalShapes = HelperUtils.createShapes("animals/", "animals/", 20, 1, false);
        // The menu list is built here in the constructor and assigned to menuItems, which
        // onMenuItemSelected indexes by position.
        menuItems = createMenus();
    }

    @Override
    protected void onMenuItemSelected(final int pos) {
        final IMenu menu = (IMenu) menuItems.get(pos);
        // An order outside 201 to 205 leaves currentList as it was but still calls switchMenu with
        // that order.
        switch (menu.getOrder()) {
            case 201:
                // currentList is set before the animation starts, so it already points at the new
                // category when the animation-end callback switches the menu.
                currentList = basicShapes;
                break;
            case 202:
                currentList = heartShapes;
                break;
            case 203:
                currentList = flowerShapes;
                break;
            case 204:
                currentList = socialShapes;
                break;
            case 205:
                currentList = animalShapes;
                break;
        }
        runWithAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                switchMenu(menu.getOrder());
            }
        });
    }

    @Override
    protected void onItemPicked(final int pos) {
        // The entry is read before the menu type is checked, so pos must be a valid index into
        // currentList whatever the type.
        IOperation ops = (IOperation) currentList.get(pos);
        selectedIndex = pos;
        updateSelection(false);
        switch (menuType) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
                // Every category type goes through the same shape call, and the shape helper's
                // operations are reapplied straight after it.
                shapeHelper.setCurrentShape(ops);
                shapeHelper.applyOperations();
                return;
            default:
                break;
        }
    }

    @Override
    protected List createMenus() {
        List<IMenu> menus = new ArrayList<>();
        // The order values 201 to 205 set here are the values that onMenuItemSelected and
        // onItemPicked switch on.
        menus.add(new Menu(activity.getString(R.string.editor_shape_basic), "thumbs/menus/menu_shape_basic.png", null, 201));
        menus.add(new Menu(activity.getString(R.string.editor_shape_heart), "thumbs/menus/menu_shape_heart.png", null, 202));
        menus.add(new Menu(activity.getString(R.string.editor_shape_flower), "thumbs/menus/menu_shape_flower.png", null, 203));
        menus.add(new Menu(activity.getString(R.string.editor_shape_cool), "thumbs/menus/menu_shape_social.png", null, 204));
        menus.add(new Menu(activity.getString(R.string.editor_shape_animal), "thumbs/menus/menu_shape_animal.png", null, 205));
        return menus;
    }

    public IOperation getDefaultOperation() {
        IOperation defaultOps = null;
        // Returns entry 0 of the basic list when the list exists and is not empty. When
        // basicShapes is null or empty, the second check still calls get(0), so the method throws
        // NullPointerException or IndexOutOfBoundsException instead of returning null.
        if (basicShapes != null && basicShapes.size() > 0) {
            defaultOps = (IOperation) basicShapes.get(0);
        }
        if (defaultOps == null) {
            defaultOps = (IOperation) basicShapes.get(0);
        }
        return defaultOps;
    }
}
