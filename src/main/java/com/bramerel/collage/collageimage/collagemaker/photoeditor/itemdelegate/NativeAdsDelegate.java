/*
 * Binds NativeAdsItem rows, which can hold two kinds of ad content at once. One is a
 * CrossNativeView filled from the item's CrossEntity. The other is a frame into which
 * Advertisement places a native ad chosen by the item's id. One tracking listener instance is
 * shared by every row. Each of its callbacks logs the event name with the URL and passes the URL
 * to MyTracking.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.crossads.CrossEntity;
import com.google.android.gms.crossads.CrossTrackingListenner;
import com.google.android.gms.crossads.CrossUtils;
import com.google.android.gms.crossads.widget.CrossNativeView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.NativeAdsItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NativeAdsDelegate implements ItemViewDelegate<DisplayableItem> {

    /**
     * Set to the row's context on each convert call; every later call overwrites it.
     */
    private Context context;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ads_banner;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {

        return item instanceof NativeAdsItem;
    }

    /**
     * The same listener object is attached to every CrossNativeView this delegate binds, so it
     * keeps no per-row state and only acts on the URL it is given.
     */
    private CrossTrackingListenner mTrackingListenner = new CrossTrackingListenner() {
        @Override
        public void onClickView(String url) {
            CrossUtils.logs("onClickView " + url);
            MyTracking.logEvent(url);
        }

        @Override
        public void onCloseView(String url) {
            CrossUtils.logs("onCloseView " + url);
            MyTracking.logEvent(url);
        }

        @Override
        public void onDisplayView(String url) {
            CrossUtils.logs("onDisplayView " + url);
            MyTracking.logEvent(url);
        }
    };

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayableItem, int position) {

        this.context = holder.itemView.getContext();
        Context mContext = holder.getConvertView().getContext();
        CrossNativeView crossNativeView = holder.getView(R.id.crossNative);
        FrameLayout frameLayout = holder.getView(R.id.llParentAds);
        View view = holder.getView(R.id.viewBackground);
        NativeAdsItem item = (NativeAdsItem) displayableItem;

        CrossEntity crossEntity = item.getCrossEntity();

        // The cross view is initialised only when both the entity and the view exist. Otherwise
        // that part of the row is left as the layout has it.
        if (crossEntity != null && crossNativeView != null) {
            crossNativeView.initCrossNative(crossEntity);
            crossNativeView.setListenner(mTrackingListenner);
        }
        // Id 0 uses showNativeInGroup. Id 1 uses showNativeAdOrCached, which also receives the
        // background view. Any other id loads no native ad into the frame.
        if (item.getId() == 0) {
            Advertisement.showNativeInGroup(mContext, frameLayout);
        } else  if (item.getId() == 1) {
            Advertisement.showNativeAdOrCached(mContext, frameLayout, view);
        }
    }

}
