/*
 * Binds ParentManagerItem rows that show a package group's title, an icon chosen from words in the
 * title, and an item count. Taps are reported to an optional ParentManagerListener. The listener
 * receives the holder, the item and the bound position, so it gets the row's view holder as well
 * as the data.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ParentManagerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ParentManagerDelegate implements ItemViewDelegate<DisplayableItem> {
    /**
     * Stays null until setParentManagerListener is called; taps are ignored while it is null.
     */
    private ParentManagerListener listener;

    public void setParentManagerListener(ParentManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_parent_manager;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof ParentManagerItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayableItem, int position) {
        ParentManagerItem item = (ParentManagerItem) displayableItem;
        holder.setText(R.id.tvNamePackage, item.getTitle());

        // The title checks below run in order and the first match wins. A title containing both
        // "Frame" and "Sticker" gets the frame icon. A title matching none of the five words
        // leaves imIcon unchanged.
        int countItem = item.getCountItem();
        // Pick the package icon from the kind of content named in the title
        if (item.getTitle().contains("Frame")) {
            holder.setImageResource(R.id.imIcon, R.drawable.ic_frame_manager);
        } else if (item.getTitle().contains("Sticker")){
            holder.setImageResource(R.id.imIcon, R.drawable.ic_sticker_manager);
        } else if (item.getTitle().contains("Background")) {
            holder.setImageResource(R.id.imIcon, R.drawable.ic_background_manager);
        } else if (item.getTitle().contains("Overlay")) {
            holder.setImageResource(R.id.imIcon, R.drawable.ic_overlay_manager);
        } else if (item.getTitle().contains("Font")) {
            holder.setImageResource(R.id.imIcon, R.drawable.ic_font_manager);
        }

        // A positive count shows the number, a space and the text_item string, so 3 gives "3 "
        // followed by that string. A count of zero or below shows text_manager_empty_title
        // instead.
        holder.setText(R.id.tvCountItemPackage,
                (countItem > 0 ? (countItem + " " + MyUtils.getAppString(R.string.text_item)) : MyUtils.getAppString(R.string.text_manager_empty_title)));
        // The click is taken on llPackageItem. The holder, item and position passed on are the
        // ones captured at this binding.
        holder.setOnClickListener(R.id.llPackageItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onParentManagerListener(holder, displayableItem, position);
                }
            }
        });
    }

    public interface  ParentManagerListener {
        void onParentManagerListener(ViewHolder holder, DisplayableItem displayableItem, int position);
    }
}
