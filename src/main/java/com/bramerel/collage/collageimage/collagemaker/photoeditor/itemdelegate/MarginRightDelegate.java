/*
 * Supplies the row type for MarginRightItem entries. The adapter inflates item_margin_right for
 * them and convert binds nothing, so such a row shows only what that layout defines.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.MarginRightItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MarginRightDelegate implements ItemViewDelegate<DisplayableItem> {
    @Override
    public int getItemViewLayoutId() {
        return  R.layout.item_margin_right;
    }

    /**
     * Matches by runtime type, so subclasses of MarginRightItem get this layout too.
     */
    @Override
    public boolean isForViewType(DisplayableItem item, int position) {

        return item instanceof MarginRightItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayableItem, int position) {

    }
}
