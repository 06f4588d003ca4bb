/*
 * Supplies the item_line_big layout for LineBigItem entries. Because convert binds nothing, the
 * row shows only what the layout defines, with no data and no click handling.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.LineBigItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LineBigDelegate implements ItemViewDelegate<DisplayableItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_big;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof LineBigItem;
    }

    /**
     * Uses neither the item nor the position, so every LineBigItem looks the same.
     */
    @Override
    public void convert(ViewHolder holder, DisplayableItem item, int position) {

    }
}
