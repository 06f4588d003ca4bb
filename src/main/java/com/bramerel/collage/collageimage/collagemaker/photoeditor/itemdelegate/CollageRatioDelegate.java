/*
 * Binds CollageRatioItem entries into item_collage_grid. The icon comes from a drawable resource
 * id, the selected item gets a highlighted parent background, and icon taps go to an optional
 * listener along with the holder and bind position. It reads selection but never changes it.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageRatioItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageRatioDelegate implements ItemViewDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public interface ItemListenner {
        /**
         * The int is the adapter position that was passed to convert for that bind.
         */
        void onCollageRatioClick(ViewHolder viewHolder, DisplayableItem displayableItem, int i);
    }

    public void setItemListenner(ItemListenner itemListenner) {
        this.mListenner = itemListenner;
    }

    public void convert(ViewHolder viewHolder, DisplayableItem displayableItem, int i) {
        CollageRatioItem collageRatioItem = (CollageRatioItem) displayableItem;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.imageViewIcon);
        View itemParent = viewHolder.getView(R.id.viewItemParent);
        viewHolder.getConvertView().getContext();
        imageView.setImageResource(collageRatioItem.getDrawableIcon());
        // Setting the transparent background on unselected rows clears any highlight left from a
        // recycled selected row.
        if (collageRatioItem.isSelect()) {
            itemParent.setBackgroundResource(R.drawable.bg_item_selected);
        } else {
            itemParent.setBackgroundResource(R.drawable.bg_color_trans);
        }
        // Only the icon carries the click listener, not the parent view, so taps outside the icon
        // are not reported.
        imageView.setOnClickListener(view -> {
            if (mListenner != null) {
                mListenner.onCollageRatioClick(viewHolder, displayableItem, i);
            }
        });
    }

    public boolean isForViewType(DisplayableItem displayableItem, int i) {
        return displayableItem instanceof CollageRatioItem;
    }

    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }
}
