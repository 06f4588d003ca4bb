/*
 * Loads Facebook Audience Network banner and rectangle AdViews by walking an array of ad unit ids.
 * Each AdBuilder call tries ids[i], and when the SDK reports an error it calls itself again with i
 * + 1 until the array runs out. A banner that loads is either shown by replacing the contents of a
 * caller's container or, on the container-less path, stored in the shared static
 * ConstantAds.facebookBannerAdView. The builders keep no fields, so each request carries its own
 * context, size, ids and index through the recursion.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.ConstantAds;

public class BannerAdsFacebookUtils {
    private static BannerAdsFacebookUtils instance;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static BannerAdsFacebookUtils getInstance() {
        if (instance == null) {
            instance = new BannerAdsFacebookUtils();
        }
        return instance;
    }

    public void loadBanner(Context context, ViewGroup container) {
        AdBuilder adBuilder = new AdBuilder();
        adBuilder.loadAdInto(context, container, AdSize.BANNER_HEIGHT_50, null, 0);
    }

    public void loadBannerAd(Context context, ViewGroup container) {
        AdBuilder adBuilder = new AdBuilder();
        adBuilder.loadAdInto(context, container, AdSize.BANNER_HEIGHT_50, null, 0);
    }

    public void loadRectangleAd(Context context) {
        AdBuilder adBuilder = new AdBuilder();
        adBuilder.loadAdView(context, AdSize.RECTANGLE_HEIGHT_250, null, 0);
    }

    /**
     * Holds no fields, and each request makes a fresh builder; as an inner class it keeps a
     * reference to the outer singleton.
     */
    public class AdBuilder {
        public void loadAdView(Context context, AdSize adSize, String[] ids, int i) {
            if (context == null) return;
            // Ends the chain without any callback when the list is null or empty, or when every id
            // has failed. For example, with two ids a failure on ids[0] retries with i = 1, a
            // failure there retries with i = 2, and that call returns here.
            if (ids == null || ids.length == 0 || i >= ids.length) return;

            String adUnitId = ids[i];
            AdView adView = new AdView(context,
                    adUnitId, adSize);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    loadAdView(context, adSize, ids, i + 1);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Only the latest success is kept, since a later load overwrites the shared
                    // field. Nothing here attaches the view to a window.
                    ConstantAds.facebookBannerAdView = adView;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        }

        public void loadAdInto(Context context,
                               ViewGroup container,
                               AdSize adSize,
                               String[] ids,
                               int i) {
            if (context == null) return;
            if (ids == null || ids.length == 0 || i >= ids.length) return;

            String adUnitId = ids[i];
            AdView adView = new AdView(context,
                    adUnitId, adSize);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The same container, size and ids are carried to the next attempt, so only
                    // the index changes between tries.
                    loadAdInto(context, container, adSize, ids, i + 1);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    showView(context, container, adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        }


        /**
         * The guard makes a late load callback harmless if the caller passed a null container or
         * context.
         */
        private void showView(Context context, ViewGroup container, View view) {
            if (container == null || view == null || context == null)
                return;
            try {
                // An AdView can have only one parent, so it is detached first. Detaching clears
                // every child of the old parent, not just the ad.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                container.setVisibility(View.VISIBLE);
                // Emptying the container before adding makes the banner its only child, so
                // repeated loads into the same container do not stack.
                container.removeAllViews();
                container.addView(view);
            } catch (Exception e) {
            }
        }
    }
}
