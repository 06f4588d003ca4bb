/*
 * Builds the home list from seven delegates: five ad rows, a scroll row and the home tiles. There
 * are two separate click paths. Scroll-row taps go through itemClickListener, which is read at tap
 * time. The home tiles' listener is handed straight to homeDelegate by setHomeItemClickListener,
 * which is why that delegate is kept as a field.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.AdsBannerDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.FbAdDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.HomeDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.NativeAdsDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.NativeAppInstallAdDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.NativeContentAdDelegate;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate.ScrollHomeDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Home list of tiles, ad rows and a scroll row. The tiles and the scroll row forward clicks; the ad
 * delegates get no listener here.
 */
public class MyHomeAdapter extends MultiItemTypeAdapter<DisplayableItem> {

    /**
     * Public and read on each scroll-row tap, so assigning it directly also takes effect.
     */
    public AdapterItemClick itemClickListener;
    private HomeDelegate homeDelegate = new HomeDelegate();

    public MyHomeAdapter(Context context, List<DisplayableItem> datas) {
        super(context, datas);
        ScrollHomeDelegate scrollHomeDelegate = new ScrollHomeDelegate();
        // The null check at tap time means scroll-row taps before setItemClickListener are
        // ignored.
        scrollHomeDelegate.setItemScrollHomeClickListener((viewHolder, item, index) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(viewHolder, item, index);
            }
        });

        addItemViewDelegate(new AdsBannerDelegate());
        addItemViewDelegate(new NativeAppInstallAdDelegate());
        addItemViewDelegate(new NativeContentAdDelegate());
        addItemViewDelegate(new FbAdDelegate());
        addItemViewDelegate(new NativeAdsDelegate());
        addItemViewDelegate(scrollHomeDelegate);
        addItemViewDelegate(homeDelegate);
    }

    /**
     * Unlike setItemClickListener, this installs the listener on the delegate itself, with no
     * adapter-level relay in between.
     */
    public void setHomeItemClickListener(HomeDelegate.DelegateListenner listener) {
        homeDelegate.setDelegateListenner(listener);
    }

    public void setItemClickListener(AdapterItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
