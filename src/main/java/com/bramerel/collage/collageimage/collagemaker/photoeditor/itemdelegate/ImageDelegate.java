/*
 * Binds ImagePickerItem entries into item_image grid cells. The picture file is loaded at a
 * quarter of the screen width on each side. A count badge and a selection overlay appear when the
 * item's count is above zero. Taps on the cell root go to an optional listener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ImagePickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ImageDelegate implements ItemViewDelegate<DisplayableItem> {

    private ImageClickListener listener;

    public void setImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_image;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof ImagePickerItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem item, final int position) {
        ImagePickerItem imagePickerItem = (ImagePickerItem) item;
        // The context is cast to Activity, so this delegate works only in an adapter built with an
        // Activity context. On a display 1080 pixels wide, w is 270.
        int w = MyUtils.getDisplayMetrics((Activity) holder.itemView.getContext()).widthPixels / 4;

        ((TextView) holder.getView(R.id.imCountSelected)).setText(String.valueOf(imagePickerItem.getCount()));
        // The badge and the overlay follow the same rule: a count of 0 hides them and any positive
        // count shows them. The badge text is set first, so while hidden it reads "0".
        holder.setVisible(R.id.imCountSelected, imagePickerItem.getCount() > 0);
        holder.setVisible(R.id.viewSelected, imagePickerItem.getCount() > 0);

        ImageView imageView = holder.itemView.findViewById(R.id.imageItem);

        GlideRequest<Bitmap> glideRequest = GlideApp.with(holder.itemView.getContext()).asBitmap().load(imagePickerItem.getPathFile());
        glideRequest.placeholder(R.drawable.image_placeholder);
        // override(w, w) asks Glide for a w-by-w bitmap, so a large photo is not decoded at full
        // size for a small cell. No disk cache strategy is set here, so Glide's default applies.
        glideRequest.override(w, w);
        glideRequest.into(imageView);

        holder.setOnClickListener(R.id.clImageParent, view -> {
            if (listener != null) {
                listener.OnItemListImageClick(holder, item, position);
            }
        });

    }


    public interface ImageClickListener {
        void OnItemListImageClick(ViewHolder holder, DisplayableItem item, int position);
    }
}
