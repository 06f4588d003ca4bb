/*
 * Drives a filter-grid editor on a FiltersEditorGLSV surface. A grid template is chosen from a
 * stored preference, and each grid cell gets a randomly picked effect operation. applyRandomLayout
 * does the work: it runs when the surface turns square, when the effect menu (1) is chosen, and
 * when a layout is picked in layout mode (101). Menu 102 passes control to the border helper.
 * onReady may add a text menu and then applies the saved background color.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.FiltersBorderHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PhotoFiltersBaseHelper extends PhotoEditorBaseHelper {
    private IOperation selectedOperation;
    private FiltersBorderHelper filtersBorderHelper;
    /**
     * Grid templates, and the list shown in layout mode.
     */
    private List templates = TemplateGenerator.createCurveTemplates(5);

    public PhotoFiltersBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
        int gridSize = CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
        // A stored index at or past the list size falls back to template 0.
        selectedOperation = (IOperation)
                templates.get(gridSize >= templates.size() ? 0 : gridSize);

        filtersBorderHelper = new FiltersBorderHelper(holder,
                (FiltersEditorGLSV) editorSurface);
    }

    private IOperation randomOperation() {
        // Math.random() is in [0, 1), so the index runs from 0 to 16. effectOperations must hold
        // at least 17 entries.
        int index = (int) (Math.random() * 17);
        return (IOperation) effectOperations.get(index);
    }

    private void applyRandomLayout() {
        ((ICurve) selectedOperation).setGridSize(0, 0);
        int itemCount = ((ICurve) selectedOperation).getItemCount();
        ((FiltersEditorGLSV) editorSurface).clearFilterOperations();
        for (int i = 0; i < itemCount; i++) {
            ((FiltersEditorGLSV) editorSurface).addFilterOperations(new IOperation[]{randomOperation()});
        }
        ((FiltersEditorGLSV) editorSurface)
                .setCollage(((ICurve) selectedOperation));
        ((FiltersEditorGLSV) editorSurface).showPreview();

    }

    @Override
    protected void createSurface(EditorBaseGLSV glView) {
        // Sets editorSurface directly and does not pass it to the base createSurface.
        editorSurface = glView != null ? glView : new FiltersEditorGLSV(
                activity, this);
    }

    @Override
    protected void onMenuItemSelected(int item) {
        IMenu menu = (IMenu) menuItems.get(item);

        switch (menu.getOrder()) {
            case 101:

                currentList = templates;
                // indexOf returns -1 when the current operation is not in the template list.
                selectedIndex = currentList.indexOf(selectedOperation);
                switchMenu(101);

                break;
            case 102:
                PartHelper oldActiveHelper = activeHelper;
                if (oldActiveHelper != null) {
                    oldActiveHelper.closeMenu();
                }
                activeHelper = filtersBorderHelper;
                activeHelper.showOverlayMenus(null);
                break;
            case 1:
                // Keeps the current template and rolls new random filters for its cells.
                applyRandomLayout();
                break;
            default:
                super.onMenuItemSelected(item);
                break;
        }
    }

    @Override
    protected void onItemPicked(int index) {
        selectedIndex = index;
        switch (menuType) {
            case 101:
                // A new template rolls fresh filters for all its cells. The base handler still
                // runs afterwards for every menu type.
                selectedOperation = (IOperation) templates
                        .get(index);
                applyRandomLayout();
                break;
        }

        super.onItemPicked(index);
    }

    @Override
    protected List createMenus() {
        List menus = new ArrayList<IMenu>();
        menus.add(new Menu(activity.getString(R.string.editor_common_text),
                "thumbs/menus/menu_effect.png", null, 1));
        menus.add(new Menu(activity.getString(R.string.editor_common_border),
                "thumbs/menus/menu_border.png", null, 102));
        menus.add(new Menu(activity.getString(R.string.editor_collage_layout),
                "thumbs/menus/menu_layout.png", null, 101));
        return menus;
    }


    @Override
    public void onSurfaceChanged(int width, int height) {
        // Applies the layout only when the surface is square.
        if (width == height) {
            applyRandomLayout();
        }
    }


    @Override
    public void onReady() {
        super.onReady();

        // The size check stops the text menu from being inserted more than once. It goes in just
        // before the last item.
        if (editorSurface.getMaxTextureUnits() > 8
                && menuItems.size() == 4) {
            menuItems.add(menuItems.size() - 1, new Menu("Text",
                    "thumbs/menus/menu_text.png", null, 5));
        }

        // Reads the saved camera background color, using the default when none is stored.
        int color = CfManager.getInstance()
                .getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 5536256);
        editorSurface.applyBackground(color);
    }
}
