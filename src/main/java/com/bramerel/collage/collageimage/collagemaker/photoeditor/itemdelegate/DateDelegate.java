/*
 * Binds DateItem entries into the item_date row as header text, replacing the item's date with the
 * localized "today" string when it matches the current date.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DateItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;

public class DateDelegate implements ItemViewDelegate<DisplayableItem> {
    public void convert(ViewHolder viewHolder, DisplayableItem displayableItem, int i) {
        DateItem dateItem = (DateItem) displayableItem;
        // This is a substring test: the item counts as today when the text of MyUtils.formatDate
        // for the current date contains the item's date string, and otherwise the raw date is
        // shown.
        if (!MyUtils.formatDate(new Date()).contains(dateItem.getDate())) {
            viewHolder.setText(R.id.tvDate, dateItem.getDate());
        } else {
            viewHolder.setText(R.id.tvDate, MyUtils.getAppString(R.string.to_day));
        }
    }

    public boolean isForViewType(DisplayableItem displayableItem, int i) {
        return displayableItem instanceof DateItem;
    }

    public int getItemViewLayoutId() {
        return R.layout.item_date;
    }
}
