/*
 * Gallery grid backed by a single PhotoDelegate, whose tap and long-press callbacks are relayed by
 * index to an AdapterListenner. The relay reads the listener field at event time, so events before
 * setListener, or while the listener is null, are dropped.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.PhotoDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyGalleryAdapter extends MultiItemTypeAdapter<DisplayableItem> {

    /**
     * Public, so it can also be assigned directly without going through setListener.
     */
    public AdapterListenner listener;

    public MyGalleryAdapter(Context context, List<DisplayableItem> datas) {
        super(context, datas);
        PhotoDelegate photoDelegate = new PhotoDelegate();
        photoDelegate.setDelegateListenner(new PhotoDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int index) {
                if (null != listener) {
                    listener.onItemClick(index);
                }
            }

            @Override
            public void onItemLongClick(int index) {
                if (null != listener) {
                    listener.onItemLongClick(index);
                }
            }
        });
        addItemViewDelegate(photoDelegate);
    }

    public void setListener(AdapterListenner listener) {
        this.listener = listener;
    }

    public interface AdapterListenner {

        void onItemClick(int index);

        void onItemLongClick(int index);
    }
}
