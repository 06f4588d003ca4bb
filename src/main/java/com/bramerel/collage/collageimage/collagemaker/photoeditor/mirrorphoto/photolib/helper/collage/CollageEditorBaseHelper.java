/*
 * Defines the collage editor's menu entries by overriding createMenus, returning a fresh list on
 * each call; the constructor only forwards the activity holder to the inherited helper.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper.collage;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class CollageEditorBaseHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper{
    public CollageEditorBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    protected List createMenus() {
        List<Menu> list = new ArrayList<>();

        // Three entries in display order, each with a label, an asset thumbnail path and a null
        // third argument; the trailing numbers 1, 2 and 3 follow the list order.
        list.add(new Menu("Effect", "thumbs/menus/menu_effect.png", null, 1));
        list.add(new Menu("Frame", "thumbs/menus/menu_frame.png", null, 2));
        list.add(new Menu("Reso", "thumbs/menus/menu_reso.png", null, 3));

        return list;
    }
}
