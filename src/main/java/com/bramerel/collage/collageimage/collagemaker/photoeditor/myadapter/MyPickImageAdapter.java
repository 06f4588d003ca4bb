/*
 * Image picker list with image rows, album rows and native ad rows. Taps on images and albums both
 * go to the single ImagePickerListener, so the receiver has to tell them apart from the item it
 * gets. Ad rows report nothing. The listener is read at tap time, so it may be set after
 * construction.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.ImageAlbumDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.ImageDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.NativeAdsDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyPickImageAdapter extends MultiItemTypeAdapter<DisplayableItem> {


    public interface ImagePickerListener {
        /**
         * Receives the tapped row's holder, its data item and its position, for either row kind.
         */
        void onPickerItemClick(ViewHolder holder, DisplayableItem item, int position);
    }

    private ImagePickerListener listener;

    public MyPickImageAdapter(Context context, List<DisplayableItem> items) {
        super(context, items);

        ImageDelegate imageDelegate = new ImageDelegate();
        // Both relays share the same null check, so picks made while no listener is set are
        // dropped.
        imageDelegate.setImageClickListener((holder, item, position) -> {
            if (listener != null) {
                listener.onPickerItemClick(holder, item, position);
            }
        });
        ImageAlbumDelegate imageAlbumDelegate = new ImageAlbumDelegate();
        imageAlbumDelegate.setItemAlbumClickListener((holder, item, position) -> {
            if (listener != null) {
                listener.onPickerItemClick(holder, item, position);
            }
        });

        addItemViewDelegate(imageDelegate);
        addItemViewDelegate(imageAlbumDelegate);
        // Registered without a listener, so ad rows never reach onPickerItemClick.
        addItemViewDelegate(new NativeAdsDelegate());
    }

    public void setListener(ImagePickerListener listener) {
        this.listener = listener;
    }
}
