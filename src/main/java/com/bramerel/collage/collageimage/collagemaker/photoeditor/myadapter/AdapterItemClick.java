/*
 * Callback the list delegates share to report a tapped row, passing its view holder, its data item
 * and its index.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public interface AdapterItemClick {

    void onItemClick(ViewHolder viewHolder, DisplayableItem item,int index);
}
