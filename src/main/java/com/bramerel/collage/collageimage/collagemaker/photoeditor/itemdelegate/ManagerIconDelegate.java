/*
 * Binds ManagerIconItem rows of a multi-type list and previews each item's file in one of two
 * ways: as a thumbnail image, or, for fonts, as text drawn in that font. The adapter calls
 * isForViewType to pick this delegate, inflates item_icon_manager, then calls convert with a
 * holder that may be recycled. convert chooses the image view or the text view by isFont. It sets
 * the visibility of both views in either branch, so a holder reused from the other kind of row is
 * reset.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ManagerIconItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;

public class ManagerIconDelegate implements ItemViewDelegate<DisplayableItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_icon_manager;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof ManagerIconItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayItem, int position) {
        ManagerIconItem item = (ManagerIconItem) displayItem;
        // Thumbnails are square because w and h use the same formula: a quarter of the screen
        // width less 8 pixels. On a 1080-pixel-wide screen that is 1080 / 4 - 8 = 262. The row's
        // context must be an Activity or the cast fails.
        int w = MyUtils.getDisplayMetrics((Activity) holder.itemView.getContext()).widthPixels / 4 - 8;
        int h = MyUtils.getDisplayMetrics((Activity) holder.itemView.getContext()).widthPixels / 4 - 8;

        ImageView imIcon = holder.getView(R.id.imIconShop);

        TextView tvText = holder.getView(R.id.tvText);

        File icon = new File(item.getPath());
        if (!item.isFont()) {
            imIcon.setVisibility(View.VISIBLE);
            tvText.setVisibility(View.GONE);

            // The file is decoded at the override size and scaled with fitCenter. The placeholder
            // shows until loading completes.
            GlideRequest<Drawable> request = GlideApp.with(holder.itemView.getContext()).load(icon);
            request.fitCenter();
            request.placeholder(R.drawable.image_placeholder);
            request.override(w, h);
            request.into(imIcon);
        } else {
            // Font packages are previewed by rendering sample text in the font itself
            Typeface typeface = Typeface.createFromFile(icon);
            tvText.setTypeface(typeface);
            tvText.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the image view's space, so font rows take the same
            // room as image rows.
            imIcon.setVisibility(View.INVISIBLE);
        }
    }
}
