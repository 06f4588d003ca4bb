/*
 * Shows FrameItem entries as item_frame_collage rows. The item's preview is loaded into the icon
 * through MyImageLoader.loadUrlSized, and a tap anywhere on the parent layout reports the position
 * and the item to the registered listener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.FrameItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FrameDelegate implements ItemViewDelegate<DisplayableItem> {

    /**
     * Public and may be null. Callbacks are skipped while it is unset.
     */
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner mListenner) {
        this.mListenner = mListenner;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem item, final int position) {
        holder.getConvertView().getContext();
        final FrameItem frameItem = (FrameItem) item;

        RelativeLayout rlParent = holder.getView(R.id.linearLayoutMain);
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        ProgressBar loading = holder.getView(R.id.loading);

        // The preview value is passed on unchanged; sizing and caching are left to MyImageLoader.
        MyImageLoader.loadUrlSized(frameItem.getPreview(), ivIcon);

        // The click is bound on the whole row container, not just the icon. The position passed is
        // the one captured at this bind.
        rlParent.setOnClickListener(view -> {
            if (mListenner != null) {
                mListenner.onItemClick(position, frameItem);
            }
        });



    }

    /**
     * Callback for a tapped frame. It receives the bind-time position and the FrameItem itself.
     */
    public interface DelegateListenner {
        public void onItemClick(int position, FrameItem frameItem);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_frame_collage;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof FrameItem;
    }
}
