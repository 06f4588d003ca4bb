/*
 * Requests AdMob native ads through a lazily created singleton. It walks an array of ad unit ids
 * in order until one loads, then inflates the given layout into a UnifiedNativeAdView bound to
 * that ad. The bound view either replaces the contents of the passed group, which is made visible,
 * or, when the group is null, is kept in the static ConstantAds.admobNativeAdView for a later
 * screen. Each AdBuilder request stands alone, and retries run from the failure callback one id at
 * a time.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.google;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.ConstantAds;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Loads AdMob native ads, the twin of NativeAdsFacebookUtils. It either shows them in a group or
 * keeps them in ConstantAds for later.
 */
public class NativeAdsMediationUtils {

    private static NativeAdsMediationUtils instance;

    public interface LoadNativeListener {
    }

    public static NativeAdsMediationUtils getInstance() {
        if (instance == null) {
            instance = new NativeAdsMediationUtils();
        }
        return instance;
    }

    public void loadOtherAd(Context context, int layoutRes, ViewGroup group) {
        new AdBuilder().requestNativeAd(context, group, null, layoutRes, 0);
    }

    /**
     * A null group means the bound view is stored in ConstantAds instead of being shown.
     */
    public void loadPageAd(Context context, int layoutRes) {
        new AdBuilder().requestNativeAd(context, null, null, layoutRes, 0);
    }

    public void loadTopHomeAd(Context context, int layoutRes, ViewGroup group, LoadNativeListener listener) {
        new AdBuilder().requestNativeAd(context, group, null, layoutRes, 0);
    }

    public class AdBuilder {

        /**
         * Tries ids[i] and moves to the next id on each failure, until past the end.
         */
        public void requestNativeAd(final Context context, final ViewGroup group, final String[] ids, final int layoutRes, final int i) {
            // Stops without a request on a null context, a null id array, or an index past the
            // last id. For example, with three ids the third failure calls in with i = 3 and ends
            // here, and the caller gets no failure report.
            if (context == null || ids == null || i >= ids.length) return;
            AdLoader adLoader = new AdLoader.Builder(context, ids[i])
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            bindNativeAdView(unifiedNativeAd, context, group, layoutRes);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // A failed id moves on to the next one with the same group and layout;
                            // the request for the next id starts only after this one has failed.
                            requestNativeAd(context, group, ids, layoutRes, i + 1);
                        }
                    })
                    .build();
            // The AdMob adapter is given an empty extras bundle.
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, new Bundle()).build());
        }

        private void bindNativeAdView(UnifiedNativeAd nativeAd, Context context, ViewGroup group, int layoutRes) {
            UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
            // Inflated with attach set to true, so the layout becomes a child of the ad view.
            LayoutInflater.from(context).inflate(layoutRes, adView, true);
            adView.setNativeAd(nativeAd);
            if (group == null) {
                // A later stored ad replaces the earlier one; only the most recent view is kept.
                ConstantAds.admobNativeAdView = adView;
                return;
            }
            group.setVisibility(View.VISIBLE);
            // Old children are removed first, so a new ad replaces the previous one instead of
            // stacking under it.
            group.removeAllViews();
            group.addView(adView);
        }
    }
}
