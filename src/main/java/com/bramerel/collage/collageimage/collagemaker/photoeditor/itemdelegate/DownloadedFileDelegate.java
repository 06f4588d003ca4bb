/*
 * Shows each DownloadedFileItem as a thumbnail in the item_default row and passes taps on that
 * thumbnail to an optional listener. The multi-type adapter asks isForViewType to pick this
 * delegate, inflates the layout from getItemViewLayoutId, and then calls convert each time a row
 * is bound.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DownloadedFileItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;

public class DownloadedFileDelegate implements ItemViewDelegate<DisplayableItem> {

    /**
     * Optional tap callback. While it is null, taps on the thumbnail do nothing.
     */
    private DownloadedFileItemClick listener;

    public void setDownloadedFileItemClick(DownloadedFileItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_default;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof DownloadedFileItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem item, final int position) {
        DownloadedFileItem downloadedFileItem = (DownloadedFileItem) item;

        // The path is wrapped in a File, so the bitmap is decoded from local storage.
        // DiskCacheStrategy.ALL keeps both the source data and the resized result cached for rows
        // that bind again.
        GlideRequest<Bitmap> glideRequest = GlideApp.with(holder.itemView.getContext()).asBitmap().load(new File(downloadedFileItem.getPath()));
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest.into((ImageView) holder.getView(R.id.imThumbDefault));

        // The listener is read when the click happens, so setting it after binding still works.
        // The position passed is the one captured at this bind.
        holder.setOnClickListener(R.id.imThumbDefault, view -> {
            if (listener != null) {
                listener.onDownloadedFileItemClick(holder, item, position);
            }
        });

    }


    public interface DownloadedFileItemClick {
        void onDownloadedFileItemClick(ViewHolder holder, DisplayableItem item, int position);
    }

}
