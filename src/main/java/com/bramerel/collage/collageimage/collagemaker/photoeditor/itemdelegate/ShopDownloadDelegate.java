/*
 * Binds a shop grid cell for a ShopDownloadItem: a thumbnail sized to about a third of the screen
 * width, a selected or normal background, and two tap targets. When the item's package name is
 * "Font", convert also writes the downloaded flag back into the item, based on whether the
 * matching zip exists on disk. Taps on the thumbnail or the font text view go to the
 * AdapterItemClick set through setShopItemClickListener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ShopDownloadItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.AdapterItemClick;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;

public class ShopDownloadDelegate implements ItemViewDelegate<DisplayableItem> {
    /**
     * Null until setShopItemClickListener is called, and taps before then do nothing.
     */
    private AdapterItemClick listener;

    public void setShopItemClickListener(AdapterItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shop;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof ShopDownloadItem;
    }

    @Override
    public void convert(final ViewHolder holder, final DisplayableItem item, final int position) {

        ShopDownloadItem childItem = (ShopDownloadItem) item;

        ImageView imCate = (ImageView) holder.getView(R.id.imCateChild);
        ConstraintLayout clParent = (ConstraintLayout) holder.getView(R.id.clParent);
        // The item view's context must be an Activity or this cast throws. The size is a third of
        // the screen width minus 8 pixels, so a screen 1080 px wide gives 352 for both height and
        // width.
        int height = MyUtils.getDisplayMetrics((Activity) holder.itemView.getContext()).widthPixels / 3 - 8;
        int width = MyUtils.getDisplayMetrics((Activity) holder.itemView.getContext()).widthPixels / 3 - 8;

        // This is the zip path for font packs. For example, parent name "Classic" gives
        // filesDir/Font/Classic/Classic.zip.
        String path_img = holder.itemView.getContext().getFilesDir().getAbsolutePath() + File.separator + "Font/" + childItem.getParentName() + "/" + childItem.getParentName() + ".zip";
        File f = new File(path_img);

        GlideRequest<Bitmap> glideRequest = GlideApp.with(holder.itemView.getContext()).asBitmap().load(childItem.getUrlThumb());
        // Width and height are equal, so Glide decodes to a square of that size and center-crops
        // to fill it.
        glideRequest.override(width, height);
        glideRequest.centerCrop();
        glideRequest.placeholder(R.drawable.image_placeholder);
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest.into(imCate);

        // getPackageName() must not be null here, or equals throws. Items with any other package
        // name keep whatever downloaded flag they already had.
        if (childItem.getPackageName().equals("Font")) {
            childItem.setDownloaded(f.exists());
        }
        // Both branches set a background, so a recycled cell never keeps the previous item's
        // selection look.
        if (childItem.isSelected()) {
            clParent.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bg_imange_item_selected));
        } else {
            clParent.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bg_imange_item));
        }
        // The image listener is set on the view directly and the text listener through the holder.
        // Both forward the same holder, item and bind-time position.
        imCate.setOnClickListener((View v) -> {
                    if (listener != null) {

                        listener.onItemClick(holder, item, position);
                    }
                }
        );

        holder.setOnClickListener(R.id.tvTextFont, (View v) -> {
                    if (listener != null) {

                        listener.onItemClick(holder, item, position);
                    }
                }
        );

    }
}
