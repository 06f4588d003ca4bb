/*
 * Binds DefaultItem entries into the item_default row. It turns each item's type and name into an
 * image URL, loads that URL with Glide, and frames selected items with a different background.
 * Type 1 maps a font name to a webp thumbnail under the font asset folder, type 2 maps to a frame
 * file under the frames asset folder, and type 3 uses the name itself as the URL. Taps on the
 * image go to an optional listener along with the holder, the item and the position.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DefaultItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class DefaultDelegate implements ItemViewDelegate<DisplayableItem> {

    public static final String BACKGROUND_ASSET = "file:///android_asset/fonts/thumbFontDefault_";
    public static final String FONT_ASSET = "file:///android_asset/fonts/thumbFontDefault_";
    public static final String FRAME_ASSET = "file:///android_asset/textures/frames/";
    private DefaultItemClickListener defaultItemClickListener;

    public void setDefaultItemClickListener(DefaultItemClickListener defaultItemClickListener) {
        this.defaultItemClickListener = defaultItemClickListener;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem item, int position) {
        Context context = holder.itemView.getContext();
        ImageView image = (ImageView) holder.getView(R.id.imThumbDefault);
        FrameLayout flParent = (FrameLayout) holder.getView(R.id.flParent);
        DefaultItem defaultItem = (DefaultItem) item;
        // Stays empty for any type other than 1, 2 or 3; in that case no load is started and the
        // image view is left as it was.
        String url = "";

        switch (defaultItem.getType()) {
            case 1:
                url = FONT_ASSET + defaultItem.getName().replace(".ttf", "") + ".webp";
                break;
            case 2:
                url = FRAME_ASSET + defaultItem.getName();
                break;
            case 3:
                url = defaultItem.getName();
                break;
        }
        flParent.setBackgroundResource(defaultItem.isSelected() ? R.drawable.bg_imange_item_selected : R.drawable.bg_imange_item);
        if (!url.equals("")) {
            GlideRequest<Drawable> request = GlideApp.with(context).load(url);
            // The request is set to cache images on disk with DiskCacheStrategy.ALL and to show
            // image_placeholder while the load is pending.
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.placeholder(R.drawable.image_placeholder);
            request.into(image);
        }
        image.setOnClickListener(view -> {
            if (defaultItemClickListener != null) {
                defaultItemClickListener.OnDefaultItemClickListener(holder, item, position);
            }
        });
    }

    public boolean isForViewType(DisplayableItem displayableItem, int i) {
        return displayableItem instanceof DefaultItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_default;
    }

    public interface DefaultItemClickListener {
        void OnDefaultItemClickListener(ViewHolder viewHolder, DisplayableItem displayableItem, int i);
    }
}
