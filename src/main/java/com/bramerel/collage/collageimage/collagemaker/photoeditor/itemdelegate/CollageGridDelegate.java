/*
 * Binds CollageGridItem entries into item_collage_grid and picks one of two icon variants by
 * selection. The selected item loads its asset path unchanged and gets a highlighted icon
 * background, while every other item loads the path with "_on" removed. Icon taps go to an
 * optional listener, which receives the item.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageGridItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageGridDelegate implements ItemViewDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public interface ItemListenner {
        void onCollageGridClick(CollageGridItem collageGridItem);
    }

    public void setItemListenner(ItemListenner itemListenner) {
        this.mListenner = itemListenner;
    }

    public void convert(ViewHolder viewHolder, DisplayableItem displayableItem, int i) {
        CollageGridItem collageGridItem = (CollageGridItem) displayableItem;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.imageViewIcon);
        View itemParent = viewHolder.getView(R.id.viewItemParent);
        viewHolder.getConvertView().getContext();
        if (collageGridItem.isSelect()) {
            MyImageLoader.loadUrlWithTransition(collageGridItem.getAssetIcon(), imageView);
            imageView.setBackgroundResource(R.drawable.bg_item_selected);
        } else {
            // String.replace removes every "_on", so a path such as grids/g3_on.png becomes
            // grids/g3.png, and a path without "_on" loads the same file in both states.
            MyImageLoader.loadUrlWithTransition(collageGridItem.getAssetIcon().replace("_on", ""), imageView);
            // Both the parent and icon backgrounds are cleared here so a recycled row shows no
            // leftover highlight.
            itemParent.setBackgroundResource(R.drawable.bg_color_trans);
            imageView.setBackgroundResource(R.drawable.bg_color_trans);
        }
        imageView.setOnClickListener(view -> {
            if (mListenner != null) {
                mListenner.onCollageGridClick(collageGridItem);
            }
        });
    }

    public boolean isForViewType(DisplayableItem displayableItem, int i) {
        return displayableItem instanceof CollageGridItem;
    }

    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }
}
