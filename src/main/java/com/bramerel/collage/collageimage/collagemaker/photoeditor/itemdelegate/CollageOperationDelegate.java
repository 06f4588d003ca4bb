/*
 * Binds CollageOperationItem entries into the item_collage_operation row, showing a drawable icon
 * and a text label. Selection shows in two places: the icon's selected state and the label colour,
 * which switches between color_app_text_select and color_app_text. Taps anywhere on the row's
 * parent view go to an optional listener with the typed item.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CollageOperationItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageOperationDelegate implements ItemViewDelegate<DisplayableItem> {
    private ItemListenner mListenner;

    public interface ItemListenner {
        void onCollageOperationClick(CollageOperationItem collageOperationItem);
    }

    public void setItemListenner(ItemListenner itemListenner) {
        this.mListenner = itemListenner;
    }

    public void convert(ViewHolder viewHolder, DisplayableItem displayableItem, int i) {
        CollageOperationItem collageOperationItem = (CollageOperationItem) displayableItem;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.imageViewIcon);
        TextView textView = (TextView) viewHolder.getView(R.id.textViewItem);
        View itemParent = viewHolder.getView(R.id.viewItemParent);
        // The context is needed only to resolve the colour resources for the label.
        Context context = viewHolder.getConvertView().getContext();
        imageView.setImageResource(collageOperationItem.getDrawableIcon());
        imageView.setSelected(collageOperationItem.isSelect());
        textView.setText(collageOperationItem.getName());
        // Both branches set a colour so that a recycled row that last showed a selected item
        // returns to the normal colour.
        if (collageOperationItem.isSelect()) {
            textView.setTextColor(context.getResources().getColor(R.color.color_app_text_select));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.color_app_text));
        }
        // A null listener makes the tap a no-op; the item passed is the one captured at bind time.
        itemParent.setOnClickListener(view -> {
            if (mListenner != null) {
                mListenner.onCollageOperationClick(collageOperationItem);
            }
        });
    }

    public boolean isForViewType(DisplayableItem displayableItem, int i) {
        return displayableItem instanceof CollageOperationItem;
    }

    public int getItemViewLayoutId() {
        return R.layout.item_collage_operation;
    }
}
