/*
 * Binds PhotoItem rows as a photo thumbnail with a selection indicator. Taps and long presses on
 * the thumbnail are reported to an optional listener, by position only. Selection state lives in
 * each PhotoItem: isShowSelect decides whether the indicator shows, and isSelected decides which
 * of its two icons it uses. convert reads these flags only while binding, so a change appears once
 * the row is bound again.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.PhotoItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PhotoDelegate implements ItemViewDelegate<DisplayableItem> {

    /**
     * Public and nullable; it stays null until setDelegateListenner is called.
     */
    public DelegateListenner mListenner;

    public interface  DelegateListenner {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    public void setDelegateListenner(DelegateListenner mListenner) {
        this.mListenner = mListenner;
    }

    boolean isOnLongClick = false;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_photo;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof PhotoItem;
    }

    @Override
    public void convert(final ViewHolder holder, DisplayableItem displayableItem, final int position) {
        holder.getConvertView().getContext();

        final PhotoItem item = (PhotoItem) displayableItem;
        ImageView imSelect = holder.getView(R.id.imSelected);
        ImageButton im = holder.getView(R.id.imageViewItem);
        MyImageLoader.loadFileNoCache(item.getFile(), im);
        // The Glide request uses the application context, so it is not tied to the lifecycle of
        // the screen showing the list. DiskCacheStrategy.ALL keeps both the source data and the
        // transformed result on disk.
        GlideRequest<Drawable> request = GlideApp.with(MyApplication.getAppContext()).load(item.getFile());
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.placeholder(R.drawable.image_placeholder);
        request.into(im);

        // GONE removes the indicator from the layout when selection is not shown. When it is
        // shown, the icon tells selected from unselected.
        imSelect.setVisibility(item.isShowSelect() ? View.VISIBLE : View.GONE);
        imSelect.setImageResource(item.isSelected() ? R.drawable.ic_selected : R.drawable.ic_un_select);


        im.setOnClickListener(view -> {
             if (mListenner != null) {
                 mListenner.onItemClick(position);
             }
        });

        // Returning true consumes the long press, so the click listener does not also fire for the
        // same touch.
        im.setOnLongClickListener(view -> {
            if (mListenner != null) {
                mListenner.onItemLongClick(position);
            }
            return true;
        });
    }
}
