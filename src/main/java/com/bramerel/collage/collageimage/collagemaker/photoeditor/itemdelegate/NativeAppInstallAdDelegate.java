/*
 * Binds NativeAppInstallAdItem rows by filling a NativeAppInstallAdView from the item's install
 * ad. convert first registers each child view with the ad view under its asset role. It then
 * copies the ad's icon, headline, body, call to action, price, store and rating into those views.
 * It calls setNativeAd last, once every asset view is registered and filled. Price, store and
 * rating are hidden when the ad lacks them and shown again when it has them.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.NativeAppInstallAdItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NativeAppInstallAdDelegate implements ItemViewDelegate<DisplayableItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ads_app_install;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {

        return item instanceof NativeAppInstallAdItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayableItem, int position) {

        NativeAppInstallAdItem item = (NativeAppInstallAdItem) displayableItem;
        NativeAppInstallAdView nativeAppInstallAdView = holder.getView(R.id.nativeAppInstallAdView);

        // The ad view must know which child plays which asset role. Each setter pairs a role with
        // a child found by id in item_ads_app_install, and the getters below return those same
        // children.
        nativeAppInstallAdView.setMediaView((MediaView) nativeAppInstallAdView.findViewById(R.id.appinstall_media));
        nativeAppInstallAdView.setHeadlineView(nativeAppInstallAdView.findViewById(R.id.appinstall_headline));
        nativeAppInstallAdView.setBodyView(nativeAppInstallAdView.findViewById(R.id.appinstall_body));
        nativeAppInstallAdView.setCallToActionView(nativeAppInstallAdView.findViewById(R.id.appinstall_call_to_action));
        nativeAppInstallAdView.setIconView(nativeAppInstallAdView.findViewById(R.id.appinstall_app_icon));
        nativeAppInstallAdView.setPriceView(nativeAppInstallAdView.findViewById(R.id.appinstall_price));
        nativeAppInstallAdView.setStarRatingView(nativeAppInstallAdView.findViewById(R.id.appinstall_stars));
        nativeAppInstallAdView.setStoreView(nativeAppInstallAdView.findViewById(R.id.appinstall_store));

        // The icon is set only when the ad has an icon with a drawable; otherwise the icon view is
        // not touched.
        if(item.getInstallAd().getIcon() != null && item.getInstallAd().getIcon().getDrawable() != null)
            ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(item.getInstallAd().getIcon().getDrawable());

        ((TextView) nativeAppInstallAdView.getHeadlineView()).setText(item.getInstallAd().getHeadline());
        ((TextView) nativeAppInstallAdView.getBodyView()).setText(item.getInstallAd().getBody());
        ((Button) nativeAppInstallAdView.getCallToActionView()).setText(item.getInstallAd().getCallToAction());

        // INVISIBLE rather than GONE keeps the price's space, so the layout does not shift between
        // ads with and without a price. The store view follows the same rule.
        if (item.getInstallAd().getPrice() == null) {
            nativeAppInstallAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAppInstallAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAppInstallAdView.getPriceView()).setText(item.getInstallAd().getPrice());
        }

        if (item.getInstallAd().getStore() == null) {
            nativeAppInstallAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAppInstallAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAppInstallAdView.getStoreView()).setText(item.getInstallAd().getStore());
        }

        // The rating comes as a Double and is converted with floatValue for the RatingBar, so 4.5
        // becomes 4.5f. A null rating hides the stars instead.
        if (item.getInstallAd().getStarRating() == null) {
            nativeAppInstallAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAppInstallAdView.getStarRatingView()).setRating(item.getInstallAd().getStarRating().floatValue());
            nativeAppInstallAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the ad is attached to a fully
        // populated view.
        nativeAppInstallAdView.setNativeAd(item.getInstallAd());

    }

}
