/*
 * Fills the native ad row for FbAdItem entries. It takes the NativeAd from the item and writes its
 * advertiser name, body, social context and call-to-action text into the layout. It then adds an
 * AdChoices view and registers the row so that the icon, media and button respond to clicks. When
 * the item holds no ad, the AdChoices container is still emptied, but the text views keep what the
 * recycled row last showed.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.itemdelegate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.FbAdItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FbAdDelegate implements ItemViewDelegate<DisplayableItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fb_native_ad_unit;
    }

    @Override
    public boolean isForViewType(DisplayableItem item, int position) {
        return item instanceof FbAdItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplayableItem item, final int position) {
        FbAdItem fbAdItem = (FbAdItem) item;
        MediaView nativeAdMedia = holder.getView(R.id.native_ad_media);
        TextView nativeAdTitle = holder.getView(R.id.native_ad_title);
        TextView nativeAdBody = holder.getView(R.id.native_ad_body);
        TextView nativeAdSocialContext = holder.getView(R.id.native_ad_social_context);
        TextView sponsoredLabel = holder.getView(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = holder.getView(R.id.native_ad_call_to_action);
        AdIconView nativeAdIcon = holder.getView(R.id.native_ad_icon);

        LinearLayout adChoicesContainer = holder.getView(R.id.ad_choices_container);

        NativeAd nativeAd = fbAdItem.getContentAd();

        // This runs on every bind because rows are recycled. Without it, a reused row would gain
        // one more AdChoices view each time it is bound.
        adChoicesContainer.removeAllViews();

        if (nativeAd != null) {
            // INVISIBLE rather than GONE keeps the button's space, so the row keeps the same
            // height for ads with and without a call to action.
            if (nativeAd.hasCallToAction()) {
                nativeAdCallToAction.setVisibility(View.VISIBLE);
            } else {
                nativeAdCallToAction.setVisibility(View.INVISIBLE);
            }

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // The sponsored label comes from a local string resource, not from the ad data.
            sponsoredLabel.setText(R.string.ads_sponsored);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            // Add the AdChoices icon
            AdChoicesView adChoicesView = new AdChoicesView(holder.getConvertView().getContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);

            // Only the icon, the media and the button are listed as clickable. The title, body and
            // social context text are left out of the list.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);

            // Register the icon, media and CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(holder.itemView, nativeAdMedia, nativeAdIcon, clickableViews);

        }
    }

    private static final int AD_DISPLAY_FREQUENCY = 1;

}
