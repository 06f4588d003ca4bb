/*
 * Loads a Facebook native ad, inflates a caller-supplied layout resource for it, fills in the
 * native ad fields and registers the views for clicks. requestNativeAd walks an array of placement
 * ids and moves to the next id after each error. On load, bindNativeAdView wraps the inflated
 * layout in a NativeAdLayout. If a target group was given, the layout goes into that group; if
 * not, it is kept in the static ConstantAds.facebookNativeAdLayout. The singleton and its builders
 * hold no state of their own.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.ConstantAds;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsFacebookUtils {

    private static NativeAdsFacebookUtils instance;

    public static NativeAdsFacebookUtils getInstance() {
        if (instance == null) {
            instance = new NativeAdsFacebookUtils();
        }
        return instance;
    }

    public void loadNativeAd(Context context, ViewGroup group, int nativeId) {
        AdBuilder adBuilder = new AdBuilder();
        adBuilder.requestNativeAd(context, group, null, nativeId, 0);
    }

    /**
     * Passes a null group, so a layout built from a loaded ad is stored in ConstantAds rather than
     * shown.
     */
    public void preloadNativeAd(Context context, int nativeId) {
        AdBuilder adBuilder = new AdBuilder();
        adBuilder.requestNativeAd(context, null, null, nativeId, 0);
    }

    public void loadNativeAdIntoGroup(Context context, ViewGroup group, int nativeId) {
        AdBuilder adBuilder = new AdBuilder();
        adBuilder.requestNativeAd(context, group, null, nativeId, 0);
    }

    public class AdBuilder {

        /**
         * layoutNativeAd is a layout resource id used for inflation, not a placement id; placement
         * ids come from ads, indexed by i.
         */
        public void requestNativeAd(Context context, ViewGroup group, String[] ads, int layoutNativeAd, int i) {
            // An index at or past the end of ads ends the chain with no callback to the caller.
            if (ads != null && i < ads.length) {
                String facebookNativeId = ads[i];
                NativeAd nativeAd = new NativeAd(context, facebookNativeId);
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        requestNativeAd(context, group, ads, layoutNativeAd, i + 1);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Binds only when the callback refers to the ad this request created.
                        if (nativeAd != null && nativeAd == ad) {
                            bindNativeAdView(nativeAd, context, group, layoutNativeAd);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                });
                nativeAd.loadAd();
            }
        }

        private void bindNativeAdView(NativeAd nativeAd, Context context, ViewGroup group,
                                      int adLayout) {
            // Context is checked only here, after the load completes, before any view is built.
            if (context == null) return;
            NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
            // Clears any earlier view registration so the ad can be registered again against the
            // newly inflated views.
            nativeAd.unregisterView();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with nativeAdLayout as the parent for layout params but not attached to it,
            // then added explicitly. The root of the layout resource must be a LinearLayout, or
            // the cast throws.
            LinearLayout adView = (LinearLayout) inflater.inflate(adLayout, nativeAdLayout, false);
            nativeAdLayout.addView(adView);

            // Add the AdOptionsView
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // A layout without the AdChoices container simply gets no AdOptionsView.
            if (adChoicesContainer != null) {
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
            }

            // Create native UI using the ad metadata.
            ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            // Any of these views may be absent from the supplied layout, so each one is
            // null-checked before use.
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            if (nativeAdTitle != null) {
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
            }
            if (nativeAdBody != null) {
                nativeAdBody.setText(nativeAd.getAdBodyText());
            }
            if (nativeAdSocialContext != null) {
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            }
            if (nativeAdCallToAction != null) {
                nativeAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            }
            if (sponsoredLabel != null) {
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            }

            // Only the title and the call-to-action are listed as clickable; the media and icon
            // views are passed separately at registration.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Registration needs both a MediaView and an icon view. Without them the ad is still
            // placed but not registered for interaction.
            if (nativeAdIcon != null && nativeAdMedia != null) {
                nativeAd.registerViewForInteraction(
                        adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }
            if (group != null) {
                showNativeAdLayout(group, nativeAdLayout, context);
            } else {
                // Only the last preloaded layout is kept, because a new preload overwrites the
                // field.
                ConstantAds.facebookNativeAdLayout = nativeAdLayout;
            }
        }

        private void showNativeAdLayout(ViewGroup group, NativeAdLayout adLayout, Context context) {
            if (group == null || adLayout == null || context == null)
                return;
            try {
                // A layout that is already in this group is left alone. One in another parent is
                // detached by clearing that parent, because a view can have only one parent.
                if (adLayout.getParent() != null) {
                    if (adLayout.getParent() == group) {
                        return;
                    } else {
                        ((ViewGroup) adLayout.getParent()).removeAllViews();
                    }
                }
                group.setVisibility(View.VISIBLE);
                group.removeAllViews();
                // The group is emptied first, so the ad layout ends up as its only child.
                group.addView(adLayout);
            } catch (Exception e) {
            }
        }
    }
}
