/*
 * Binds CollageBGItem entries into the shared item_collage_grid row. It shows the item's drawable
 * thumbnail, marks the selected item with a highlighted background on the icon, and reports icon
 * taps to an optional listener. A tap only calls the listener; this class changes no selection
 * state.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageBGItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageBGDelegate implements ItemViewDelegate<DisplayableItem> {
    /**
     * Null until setItemListenner is called, so clicks before then are ignored.
     */
    private ItemListenner mListenner;

    public interface ItemListenner {
        void onCollageBGClick(CollageBGItem collageBGItem);
    }

    public void setItemListenner(ItemListenner itemListenner) {
        this.mListenner = itemListenner;
    }

    public void convert(ViewHolder viewHolder, DisplayableItem displayableItem, int i) {
        CollageBGItem collageBGItem = (CollageBGItem) displayableItem;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.imageViewIcon);
        viewHolder.getView(R.id.viewItemParent);
        viewHolder.getConvertView().getContext();
        imageView.setImageResource(collageBGItem.getDrawableThumb());
        // Both branches set a background because rows are recycled; without the else, a row reused
        // from a selected item would keep its highlight.
        if (collageBGItem.isSelect()) {
            imageView.setBackgroundResource(R.drawable.bg_item_selected);
        } else {
             imageView.setBackgroundResource(R.drawable.bg_color_trans);
        }
        imageView.setOnClickListener(view -> {
            if (mListenner != null) {
                mListenner.onCollageBGClick(collageBGItem);
            }
        });
    }

    public boolean isForViewType(DisplayableItem displayableItem, int i) {
        return displayableItem instanceof CollageBGItem;
    }

    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }

}
