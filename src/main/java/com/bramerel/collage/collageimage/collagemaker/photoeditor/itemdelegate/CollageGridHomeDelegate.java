/*
 * Binds CollageGridHomeItem entries into the item_collage_grid_main row. It loads the asset icon,
 * mirrors the item's selection into the icon's selected state and the parent's background, and
 * forwards taps on the whole row. Unlike the plain grid delegate, its listener receives the
 * holder, the item and the adapter position instead of a typed item.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageGridHomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageGridHomeDelegate implements ItemViewDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public interface ItemListenner {
        void onCollageGridClick(ViewHolder viewHolder, DisplayableItem displayableItem, int position);
    }

    public void setItemListenner(ItemListenner itemListenner) {
        this.mListenner = itemListenner;
    }

    public void convert(ViewHolder viewHolder, DisplayableItem displayableItem, int i) {
        CollageGridHomeItem collageGridHomeItem = (CollageGridHomeItem) displayableItem;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.imageViewIcon);
        View itemParent = viewHolder.getView(R.id.viewItemParent);
        viewHolder.getConvertView().getContext();
        MyImageLoader.loadUrlWithTransition(collageGridHomeItem.getAssetIcon(), imageView);
        // The view's selected state is rewritten on every bind, so a recycled row never keeps the
        // state of the item it showed before.
        imageView.setSelected(collageGridHomeItem.isSelect());
        if (collageGridHomeItem.isSelect()) {
            itemParent.setBackgroundResource(R.drawable.bg_image_selected);
        } else {
            itemParent.setBackgroundResource(R.drawable.bg_color_trans);
        }
        // The lambda captures the position given to this bind and passes it on; each rebind of the
        // row installs a new lambda with the new position.
        itemParent.setOnClickListener(view -> {
            if (mListenner != null) {
                mListenner.onCollageGridClick(viewHolder, displayableItem, i);
            }
        });
    }

    public boolean isForViewType(DisplayableItem displayableItem, int i) {
        return displayableItem instanceof CollageGridHomeItem;
    }

    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid_main;
    }
}
