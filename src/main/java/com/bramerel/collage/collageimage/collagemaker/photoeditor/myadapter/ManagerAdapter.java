/*
 * Multi-type list for the manager screen that registers four delegates. Taps from the parent and
 * manager rows are funneled into one AdapterItemClick held by the adapter. The icon and date
 * delegates are added without click handlers, so taps on those rows reach no listener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.DateDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.ManagerDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.ManagerIconDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.ParentManagerDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ManagerAdapter extends MultiItemTypeAdapter<DisplayableItem> {

    private AdapterItemClick itemClickListener;

    public ManagerAdapter(Context context, List<DisplayableItem> datas) {
        super(context, datas);
        ParentManagerDelegate parentManagerDelegate = new ParentManagerDelegate();
        // itemClickListener is read at tap time rather than captured, so a listener set after
        // construction still receives parent-row taps, and taps before that are dropped.
        parentManagerDelegate.setParentManagerListener((viewHolder, item, index) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(viewHolder, item, index);
            }
        });
        ManagerDelegate managerDelegate = new ManagerDelegate();
        // Same relay as the parent rows, so the receiver tells the two row kinds apart from the
        // item it gets.
        managerDelegate.setManagerItemClick((viewHolder, item, index) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(viewHolder, item, index);
            }
        });
        addItemViewDelegate(parentManagerDelegate);
        addItemViewDelegate(managerDelegate);
        addItemViewDelegate(new ManagerIconDelegate());
        addItemViewDelegate(new DateDelegate());
    }

    public void setItemClickListener(AdapterItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
