/*
 * Binds a sticker-category cell for a CateStickerItem, showing a selected or normal background and
 * a thumbnail loaded through Glide with full disk caching. A tap anywhere on the container goes to
 * the CateStickerClick callback set through setCateStickerClickListener. The callback receives the
 * holder, the item and the position captured at bind time.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.CateStickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class StickerCateDelegate implements ItemViewDelegate<DisplayableItem> {
    /**
     * Null until setCateStickerClickListener is called, and taps before then are ignored.
     */
    private CateStickerClick listener;

    public void setCateStickerClickListener(CateStickerClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_cate_sticker;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof CateStickerItem;
    }

    @Override
    public void convert(final ViewHolder holder, final DisplayableItem item, final int position) {

        final Context context = holder.itemView.getContext();

        CateStickerItem cateStickerItem = (CateStickerItem) item;

        ConstraintLayout cl = (ConstraintLayout) holder.getView(R.id.flCateStickerParent);
        // Both branches set a background, so a recycled cell always matches the current item's
        // selected flag.
        if (cateStickerItem.isSelected()) {
            cl.setBackgroundResource(R.drawable.bg_select);
        } else {
            cl.setBackgroundResource(R.drawable.bg_normal);
        }
        // The disk cache strategy is set on the request before the URL is loaded into the
        // thumbnail view.
        GlideRequest<Bitmap> glideRequest = GlideApp.with(context).asBitmap();
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest.load(cateStickerItem.getUrlThumb()).
                into((ImageView) holder.getView(R.id.imThumbCate));

        // Set on item click listener
        cl.setOnClickListener(v -> {
            // The whole container is the tap target, not only the thumbnail.
            if (listener != null) {

                listener.OnCateStickerClickListener(holder, item, position);
            }
        });
    }


    /**
     * Callback for category taps. Implementers receive the bound holder, item and position.
     */
    public interface CateStickerClick {
        void OnCateStickerClickListener(ViewHolder holder, DisplayableItem item, int position);
    }
}
