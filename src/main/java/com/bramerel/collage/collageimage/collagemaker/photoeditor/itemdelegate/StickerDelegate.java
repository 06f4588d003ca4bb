/*
 * Binds a category tab for a StickerItem: an optional preview icon, the category name, and an
 * underline view that marks the selected tab. The icon loads through MyImageLoader. The selected
 * flag chooses the text color and whether the underline shows. Taps on the tab's root layout go to
 * the DelegateListenner, which receives the position and the StickerItem rather than the holder.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.StickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class StickerDelegate implements ItemViewDelegate<DisplayableItem> {

    /**
     * Public, and also set through setDelegateListenner. While it is null, taps are ignored.
     */
    public DelegateListenner mListenner;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sticker;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof StickerItem;
    }

    public void setDelegateListenner(DelegateListenner delegateListenner) {
        mListenner = delegateListenner;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem itemdata, int position) {

        Context context = holder.getConvertView().getContext();
        StickerItem item = (StickerItem) itemdata;
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linearLayoutMain);
        ImageView ivPreview = (ImageView) holder.getView(R.id.ivPreview);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        View mViewTab = (View) holder.getView(R.id.mViewTab);

        MyImageLoader.loadUrlWithPlaceholder(item.getCategoryImage(), ivPreview);
        tvTitle.setText(item.getCategoryName());
        // GONE removes the icon from the layout entirely when isShowIcon is false, rather than
        // just hiding it.
        ivPreview.setVisibility(item.isShowIcon() ? View.VISIBLE : View.GONE);
        if (item.isSelected()) {
            // The background is white in both states, so only the text color and the underline
            // show selection.
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
            tvTitle.setTextColor(context.getResources().getColor(R.color.tab_color));
            mViewTab.setBackgroundColor(context.getResources().getColor(R.color.tab_color));
            mViewTab.setVisibility(View.VISIBLE);

        } else {

            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
            tvTitle.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            // INVISIBLE keeps the underline's space, so switching selection does not change the
            // tab's layout.
            mViewTab.setVisibility(View.INVISIBLE);

        }

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenner != null) {
                    // The position passed here is the one captured at this bind.
                    mListenner.onItemClick(position, item);
                }
            }
        });

    }




    /**
     * Callback for tab taps. It receives the bound position and the item already cast to
     * StickerItem.
     */
    public interface DelegateListenner {
        void onItemClick(int position, StickerItem stickerItem);
    }
}
