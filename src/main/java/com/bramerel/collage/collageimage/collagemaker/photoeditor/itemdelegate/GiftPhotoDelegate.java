/*
 * Shows each GiftPhotoItem as a single text row in item_gift_photo, using the item's name and its
 * selected flag. Taps on the text are passed to an optional listener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.GiftPhotoItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GiftPhotoDelegate implements ItemViewDelegate<DisplayableItem> {

    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner mListenner) {
        this.mListenner = mListenner;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_gift_photo;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof GiftPhotoItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem item, final int position) {
        holder.getConvertView().getContext();

        final GiftPhotoItem giftPhotoItem = (GiftPhotoItem) item;
        TextView textViewItem = holder.getView(R.id.textViewItem);
        textViewItem.setText(giftPhotoItem.getName());
        // Copying isSelected onto the view's selected state lets state-based drawables or colours
        // mark the chosen entry. It is set on every bind, so a recycled row never keeps the
        // previous entry's selection.
        textViewItem.setSelected(giftPhotoItem.isSelected());

        // Only the TextView takes clicks. Nothing happens while no listener is set, and the
        // position passed is the one captured at this bind.
        textViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null) {
                    mListenner.onItemClick(position, giftPhotoItem);
                }
            }
        });
    }

    /**
     * Receives the bind-time position and the tapped GiftPhotoItem.
     */
    public interface DelegateListenner {
        public void onItemClick(int position, GiftPhotoItem giftPhotoItem);
    }
}
