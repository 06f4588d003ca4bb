/*
 * Draws home menu entries (HomeItem) into item_home_new rows. Each row gets a name, a static image
 * and a background selector chosen from the item's type string. Name and image are set on every
 * bind, and taps on the row container go to an optional listener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.HomeItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HomeDelegate implements ItemViewDelegate<DisplayableItem> {

    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner mListenner) {
        this.mListenner = mListenner;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem item, final int position) {
        holder.getConvertView().getContext();

        final HomeItem homeItem = (HomeItem) item;

        ImageView imageViewItem = holder.getView(R.id.imageViewItem);
        TextView textViewItem = holder.getView(R.id.textViewItem);
        LinearLayout viewItemParent = holder.getView(R.id.viewItemParent);

        textViewItem.setText(homeItem.getName());
        // getImageStatic must return a drawable resource id, because it goes straight into
        // setImageResource.
        imageViewItem.setImageResource(homeItem.getImageStatic());
        // The type is matched with exact, case-sensitive strings. For example, "Collage_frame"
        // selects btn_home_frame_selector. A value not in this chain leaves the background
        // untouched, which on a recycled row means the previous entry's selector stays.
        String type = homeItem.getType();
        if (type.contentEquals("Collage_template_grid")) {
            viewItemParent.setBackgroundResource(R.drawable.btn_home_collage_selector);
        } else if (type.contentEquals("Collage_template_shape")) {
            viewItemParent.setBackgroundResource(R.drawable.btn_home_shape_selector);
        } else if (type.contentEquals("Collage_frame")) {
            viewItemParent.setBackgroundResource(R.drawable.btn_home_frame_selector);
        } else if (type.contentEquals("Collage_camera")) {
            viewItemParent.setBackgroundResource(R.drawable.btn_home_camera_selector);
        } else if (type.contentEquals("Collage_ads")) {
            viewItemParent.setBackgroundResource(R.drawable.btn_home_ads_selector);
        } else if (type.contentEquals("Collage_pro_version")) {
            viewItemParent.setBackgroundResource(R.drawable.btn_home_proversion_selector);
        } else if (type.contentEquals("Collage_live_photo")) {
            viewItemParent.setBackgroundResource(R.drawable.btn_home_creative_selector);
        }

        // The listener is read when the click happens. The callback gets the position captured at
        // this bind.
        viewItemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null) {
                    mListenner.onItemHomeClick(position, homeItem);
                }
            }
        });
    }

    /**
     * Receives the bind-time position and the tapped HomeItem.
     */
    public interface DelegateListenner {
        public void onItemHomeClick(int position, HomeItem homeItem);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_new;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof HomeItem;
    }
}
