/*
 * Binds MenuLeftItem rows with a title and an icon resource, and reports taps on the whole row to
 * an optional listener. The listener is held in a field and read when a tap happens, not when the
 * row is bound. It can therefore be set or replaced at any time, and while it is null taps do
 * nothing.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.MenuLeftItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MenuLeftDelegate implements ItemViewDelegate<DisplayableItem> {

    /**
     * Public and nullable; it stays null until setDelegateListenner is called.
     */
    public DelegateListenner mListenner;
    public interface  DelegateListenner {
        void onItemClick(MenuLeftItem menuLeft, int position);
    }

    public void setDelegateListenner(DelegateListenner mListenner) {
        this.mListenner = mListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_menu_left;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof MenuLeftItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayItem, int position) {
        holder.getConvertView().getContext();

        final MenuLeftItem item = (MenuLeftItem) displayItem;
        LinearLayout linearLayout = holder.getView(R.id.linearLayoutParent);

        TextView textView = holder.getView(R.id.textViewItem);
        ImageView imageView = holder.getView(R.id.imageViewIcon);
        textView.setText(item.getTitle());
        imageView.setImageResource(item.getIconDrawable());

        // The handler captures the item and position of this binding. If the list changes without
        // this row being bound again, the position it reports is the earlier one.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mListenner != null) {
                    mListenner.onItemClick(item, position);
                }
            }
        });

    }
}
