/*
 * Binds a home-screen scroll row for a ScrollHomeItem: a title, a count label, a thumbnail and a
 * downloaded-or-free badge. The adapter picks this delegate when isForViewType matches the item,
 * inflates the layout from getItemViewLayoutId, and then calls convert on each bind. Download
 * state is not kept on the item; convert checks for the zip on disk every time the row is bound.
 * Taps on the thumbnail or the free badge go to one AdapterItemClick, set through
 * setItemScrollHomeClickListener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ScrollHomeItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.AdapterItemClick;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;

public class ScrollHomeDelegate implements ItemViewDelegate<DisplayableItem> {
    /**
     * Null until setItemScrollHomeClickListener is called, and taps before then are ignored.
     */
    private AdapterItemClick listener;

    public void setItemScrollHomeClickListener(AdapterItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scroll_home;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof ScrollHomeItem;
    }

    @Override
    public void convert(final ViewHolder holder, final DisplayableItem item, final int position) {
        final Context context = holder.itemView.getContext();

        ScrollHomeItem bgItem = (ScrollHomeItem) item;
        holder.setText(R.id.tvTitle, bgItem.getTitle());
        // The count is followed by a space and the localized items string, so a count of 12 with
        // an English string shows "12 items".
        holder.setText(R.id.tvCount, bgItem.getCountItem() + " " + MyUtils.getAppString(R.string.items));
        // This is the expected zip location under the app's private files directory. For example,
        // parent "Frame" and title "Love" give filesDir/Frame/Love/Love.zip.
        String path_img = holder.itemView.getContext().getFilesDir().getAbsolutePath() + File.separator + bgItem.getParent() + "/" + bgItem.getTitle() + "/" + bgItem.getTitle() + ".zip";
        File f = new File(path_img);
        // Exactly one of the two badges is visible, because both come from the same exists()
        // result.
        holder.setVisible(R.id.imDownloaded, f.exists());
        holder.setVisible(R.id.imFree, !f.exists());
        // When there is no thumbnail URL, the placeholder drawable is set directly instead of
        // going through Glide.
        if (bgItem.getUrlThumb() != null) {
            GlideRequest<Bitmap> glideRequest = GlideApp.with(context).asBitmap().load(bgItem.getUrlThumb());
            glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            // The corner radius is 8dp, converted to pixels with the application context.
            glideRequest = glideRequest.apply(new RequestOptions().transform(new RoundedCorners(MyUtils.dpToPx(MyApplication.getAppContext(), 8))));
            glideRequest.placeholder(R.drawable.ic_im_placeholder_rec);
            glideRequest.into((ImageView) holder.getView(R.id.imThumb));
        } else {
            ((ImageView) holder.getView(R.id.imThumb)).setImageResource(R.drawable.ic_im_placeholder_rec);
        }


        // Both tap targets pass the holder, item and position captured at this bind to the same
        // callback.
        holder.setOnClickListener(R.id.imThumb, v -> {
            if (listener != null) {

                listener.onItemClick(holder, item, position);
            }
        });
        holder.setOnClickListener(R.id.imFree, v -> {
            if (listener != null) {

                listener.onItemClick(holder, item, position);
            }
        });
    }
}
