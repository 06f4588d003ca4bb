/*
 * Binds NativeContentAdItem rows by filling a NativeContentAdView from the item's content ad. It
 * follows three steps in order: register child views under their asset roles, fill them, then
 * attach the ad with setNativeAd. Headline, body, call to action and advertiser are always set.
 * The main image and logo depend on what the ad provides.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.NativeContentAdItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NativeContentAdDelegate implements ItemViewDelegate<DisplayableItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ads_content;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {

        return item instanceof NativeContentAdItem ;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem displayableItem, int position) {

        NativeContentAdItem item = (NativeContentAdItem) displayableItem;
        NativeContentAdView nativeContentAdView = holder.getView(R.id.nativeContentAdView);

        // Each setter tells the ad view which child, found by id in item_ads_content, holds which
        // asset. The getters below read the same children back.
        nativeContentAdView.setHeadlineView(nativeContentAdView.findViewById(R.id.contentad_headline));
        nativeContentAdView.setImageView(nativeContentAdView.findViewById(R.id.contentad_image));
        nativeContentAdView.setBodyView(nativeContentAdView.findViewById(R.id.contentad_body));
        nativeContentAdView.setCallToActionView(nativeContentAdView.findViewById(R.id.contentad_call_to_action));
        nativeContentAdView.setLogoView(nativeContentAdView.findViewById(R.id.contentad_logo));
        nativeContentAdView.setAdvertiserView(nativeContentAdView.findViewById(R.id.contentad_advertiser));

        ((TextView) nativeContentAdView.getHeadlineView()).setText(item.getContentAd().getHeadline());
        ((TextView) nativeContentAdView.getBodyView()).setText(item.getContentAd().getBody());
        ((TextView) nativeContentAdView.getCallToActionView()).setText(item.getContentAd().getCallToAction());
        ((TextView) nativeContentAdView.getAdvertiserView()).setText(item.getContentAd().getAdvertiser());

        // Only the first image is shown, so with three images only images.get(0) is used. An empty
        // list leaves the image view untouched.
        List<NativeAd.Image> images = item.getContentAd().getImages();

        if (images.size() > 0) {
            ((ImageView) nativeContentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = item.getContentAd().getLogo();

        // A missing logo is hidden with INVISIBLE, which keeps its space in the layout; a present
        // logo is drawn and made visible again.
        if (logoImage == null) {
            nativeContentAdView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeContentAdView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            nativeContentAdView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Attaching the ad last means every registered view already holds its content.
        nativeContentAdView.setNativeAd(item.getContentAd());
    }

}
