/*
 * Binds a sticker thumbnail cell for a DownloadStickerItem and lets taps through only once the
 * sticker is downloaded. The thumbnail loads through Glide as a Drawable with full disk caching
 * and a placeholder. A tap reaches the StickerIconClickListener only when the item is marked
 * downloaded. Otherwise it shows a short toast asking the user to download first.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DownloadStickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class StickerItemNewDelegate implements ItemViewDelegate<DisplayableItem> {
    /**
     * Null until setStickerIconClickListener is called. Until then, taps on downloaded items are
     * dropped silently.
     */
    private StickerIconClickListener listener;

    public void setStickerIconClickListener(StickerIconClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sticker_new;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof DownloadStickerItem;
    }

    @Override
    public void convert(final ViewHolder holder, final DisplayableItem item, final int position) {
        final DownloadStickerItem downItem = (DownloadStickerItem) item;
        // The item view's context must be an Activity or these casts throw.
        int height = MyUtils.getDisplayMetrics((Activity) holder.itemView.getContext()).widthPixels / 3;
        int width = MyUtils.getDisplayMetrics((Activity) holder.itemView.getContext()).widthPixels / 3;

        ImageView imItem = (ImageView) holder.getView(R.id.imStickerIcon);
        GlideRequest<Drawable> glideRequest = GlideApp.with(holder.itemView.getContext()).load(downItem.getUrlThumb());
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest.placeholder(R.drawable.image_placeholder);
        glideRequest.into(imItem);
        // isDownload() is read when the tap happens, not at bind time, so a flag changed after
        // binding takes effect without a rebind.
        holder.setOnClickListener(R.id.imStickerIcon, (View v) -> {
                    if (downItem.isDownload()) {
                        if (listener != null) {

                            listener.OnStickerIconClickListener(holder, item, position);
                        }
                    } else {
                        // The message comes from the please_download string resource and shows for
                        // Toast.LENGTH_SHORT.
                        Toast.makeText(holder.itemView.getContext(), MyUtils.getAppString(R.string.please_download), Toast.LENGTH_SHORT).show();
                    }
                }
        );


    }


    /**
     * Callback for taps on a downloaded sticker. It receives the bound holder, item and position.
     */
    public interface StickerIconClickListener {
        void OnStickerIconClickListener(ViewHolder holder, DisplayableItem item, int position);
    }
}
