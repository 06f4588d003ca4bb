/*
 * Requests and shows a Facebook interstitial. A load stores the ad in the static loadedAd once the
 * SDK reports it has loaded. showInterstitial shows that ad only when it is loaded and
 * MyApplication.isForeground is true, then records the show time under LAST_TIME_SHOW_POPUP, logs
 * a tracking event and starts the next load. The caller's FacebookAdsListener.onAdsClose is the
 * continuation: it runs when the shown ad is dismissed, or right away in the else branch when
 * nothing can be shown.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.PreferencesHelper;

import java.util.Date;

public class InterstitialAdsFacebookUtils {
    /**
     * Static and shared by all builders. It is written only from a load callback and read by
     * showInterstitial, which also checks isAdLoaded() before showing.
     */
    private static InterstitialAd loadedAd;
    private static InterstitialAdsFacebookUtils instance;

    public static InterstitialAdsFacebookUtils getInstance() {
        if (instance == null) {
            instance = new InterstitialAdsFacebookUtils();
        }
        return instance;
    }

    public void loadInterstitial(Context context) {
        MyTracking.logEvent("REQUEST_INTERSTITIAL_FB");
        InterstitialFacebookBuilder interstitialFacebookBuilder = new InterstitialFacebookBuilder();
        interstitialFacebookBuilder.loadInterstitialAd(context, null, 0);
    }

    public void showInterstitial(Context context, final FacebookAdsListener facebookAdsListener) {
        // All three conditions must hold; otherwise the caller is released at once through
        // onAdsClose.
        if (loadedAd != null && loadedAd.isAdLoaded() && MyApplication.isForeground) {
            try {
                loadedAd.show();
                PreferencesHelper preferencesHelper = new PreferencesHelper(context);
                // The AdMob interstitial path writes the same key, so the key holds the
                // epoch-millisecond time of the last interstitial from either network.
                preferencesHelper.putLong("LAST_TIME_SHOW_POPUP", new Date().getTime(), context);
                MyTracking.logEvent("SHOW_INTERSTITIAL_FB");
                // This replaces the load-time listener on the ad being shown. Only dismissal is
                // acted on, by handing control back to the caller.
                loadedAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (facebookAdsListener != null) {
                            facebookAdsListener.onAdsClose();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                // The next request starts while the current ad is on screen. loadedAd keeps
                // pointing at the shown ad until a new load succeeds and replaces it.
                loadInterstitial(context);
            } catch (Throwable throwable) {
            }
        } else {
            if (facebookAdsListener != null) {
                facebookAdsListener.onAdsClose();
            }
        }
    }

    /**
     * A static nested class, so it needs no outer instance and writes loadedAd directly.
     */
    public static class InterstitialFacebookBuilder {

        public void loadInterstitialAd(Context context, final String[] ids, final int i) {
            if (context == null) return;
            // Null or empty ids, or an index at or past the end, end the load with no callback.
            if (ids == null || ids.length == 0 || i >= ids.length) return;

            String adUnitId = ids[i];
            final InterstitialAd interstitialAd = new InterstitialAd(context, adUnitId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // Publishes the ad for showInterstitial only after the SDK confirms it has
                    // loaded.
                    loadedAd = interstitialAd;
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        }

    }

    /**
     * Called exactly where the caller's flow should resume, whether or not an ad was shown.
     */
    public interface FacebookAdsListener {
        public void onAdsClose();
    }
}
