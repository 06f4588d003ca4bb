/*
 * Binds MenuLeftProItem rows from item_menu_left_proversion and forwards taps on the row to an
 * optional listener. Its listener interface takes a MenuLeftItem, like the one in
 * MenuLeftDelegate. A tap is therefore reported with a MenuLeftItem built during binding, not with
 * the pro item itself.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.MenuLeftItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.MenuLeftProItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MenuLeftProDelegate implements ItemViewDelegate<DisplayableItem> {
    /**
     * Public and nullable; it stays null until setDelegateListenner is called.
     */
    public DelegateListenner mListenner;

    public interface  DelegateListenner {
        void onItemClick(MenuLeftItem menu, int position);
    }
    public void setDelegateListenner(DelegateListenner mListenner) {
        this.mListenner = mListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_menu_left_proversion;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return (item instanceof MenuLeftProItem);
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayableItem, int position) {
        holder.getConvertView().getContext();

        final MenuLeftProItem item = (MenuLeftProItem) displayableItem;

        LinearLayout layout = holder.getView(R.id.linearLayoutParent);

        TextView textView = holder.getView(R.id.textViewItem);

        // Built once per binding from the fixed values "Pro" and 0 and the pro item's type. The
        // type is the only value taken from the pro item.
        final MenuLeftItem menuLeftItem = new MenuLeftItem("Pro", 0, item.getType());

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read at tap time; when no listener is set, the tap is ignored.
                if (mListenner != null) {
                    mListenner.onItemClick(menuLeftItem, position);
                }
            }
        });
    }
}
