/*
 * Row delegate for the multi-type RecyclerView adapter that claims AdsBannerItem entries and
 * inflates the item_ads_banner layout for them; convert attaches no data or listeners to the row.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.AdsBannerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AdsBannerDelegate implements ItemViewDelegate<DisplayableItem> {
    public void convert(ViewHolder viewHolder, DisplayableItem displayableItem, int i) {
        viewHolder.getConvertView().getContext();
        // The cast relies on isForViewType having matched this delegate; any other item type here
        // would throw ClassCastException.
        AdsBannerItem adsBannerItem = (AdsBannerItem) displayableItem;
    }

    public boolean isForViewType(DisplayableItem displayableItem, int i) {
        return displayableItem instanceof AdsBannerItem;
    }

    public int getItemViewLayoutId() {
        return R.layout.item_ads_banner;
    }
}
