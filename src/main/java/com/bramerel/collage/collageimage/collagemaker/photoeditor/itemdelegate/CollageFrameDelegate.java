/*
 * Binds CollageFrameItem entries into the item_collage_grid row, loading each icon from the item's
 * asset path through MyImageLoader and reporting icon taps to an optional listener. The selection
 * highlight goes on the row's parent view rather than on the icon, unlike the background delegate
 * that uses the same layout.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageFrameItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageFrameDelegate implements ItemViewDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public interface ItemListenner {
        void onCollageFrameClick(CollageFrameItem collageFrameItem);
    }

    public void setItemListenner(ItemListenner itemListenner) {
        this.mListenner = itemListenner;
    }

    public void convert(ViewHolder viewHolder, DisplayableItem displayableItem, int i) {
        CollageFrameItem collageFrameItem = (CollageFrameItem) displayableItem;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.imageViewIcon);
        View itemParent = viewHolder.getView(R.id.viewItemParent);
        viewHolder.getConvertView().getContext();
        // The icon is loaded from a path string rather than a resource id, so getAssetIcon
        // supplies the location passed to MyImageLoader.
        MyImageLoader.loadUrlWithTransition(collageFrameItem.getAssetIcon(), imageView);
        // Resetting the parent background in the else branch clears any highlight left on a
        // recycled row.
        if (collageFrameItem.isSelect()) {
            itemParent.setBackgroundResource(R.drawable.bg_item_selected);
        } else {
            itemParent.setBackgroundResource(R.drawable.bg_color_trans);
        }
        // The lambda captures this bind's item, so a tap reports the item currently shown, and a
        // missing listener makes the tap a no-op.
        imageView.setOnClickListener(view -> {
            if (mListenner != null) {
                mListenner.onCollageFrameClick(collageFrameItem);
            }
        });
    }

    public boolean isForViewType(DisplayableItem displayableItem, int i) {
        return displayableItem instanceof CollageFrameItem;
    }

    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }
}
