/*
 * Loads and shows AdMob interstitials. loadInterstitial fetches ids from logger and tries them in
 * order, storing the first ad that loads in ConstantAds.interstitialAd, or in
 * ConstantAds.secondaryInterstitialAd when primary is false. showInterstitial shows the stored ad
 * only when it is loaded and the app is in the foreground, records the time under
 * LAST_TIME_SHOW_POPUP, and calls the caller's AdMobAdsListener when the ad closes; if nothing can
 * be shown, it calls back at once. Both branches start a new load.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.google;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.corebase.logger;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.ConstantAds;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.PreferencesHelper;

import java.util.Date;

public class InterstitialAdsUtils {

    private static InterstitialAdsUtils instance;

    String[] adUnitIds = new String[]
            {
                    "ca-app-pub-3940256099942544/8691691433",
            };

    public static InterstitialAdsUtils getInstance() {
        if (instance == null) {
            instance = new InterstitialAdsUtils();
        }
        return instance;
    }

    /**
     * Built fresh for every attempt, with an empty extras bundle for the AdMob adapter.
     */
    private AdRequest buildAdRequest() {
        Bundle extras = new Bundle();
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    /**
     * Synchronized on the singleton, like showInterstitial, so the two methods do not interleave
     * when called from different threads.
     */
    public synchronized void loadInterstitial(Context context) {
        InterstitialBuilder interstitialBuilder = new InterstitialBuilder();
        String[] ids = logger.getAdmob_popup_inapp8(context);
        MyTracking.logEvent("REQUEST_INTERSTITIAL_GG");
        // Always fills the primary slot, starting from the first id.
        interstitialBuilder.loadInterstitialAd(context, ids, 0, true);
    }

    public synchronized void showInterstitial(Context context, final AdMobAdsListener admobListener) {
        if (ConstantAds.interstitialAd != null && ConstantAds.interstitialAd.isLoaded() &&
                MyApplication.isForeground) {
            ConstantAds.interstitialAd.show();
            PreferencesHelper preferencesHelper = new PreferencesHelper(context);
            preferencesHelper.putLong("LAST_TIME_SHOW_POPUP", new Date().getTime(), context);
            MyTracking.logEvent("SHOW_INTERSTITIAL_GG");
            // This replaces the load-time listener, which only stored the ad, so that closing the
            // ad hands control back to the caller.
            ConstantAds.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (admobListener != null)
                        admobListener.onAdsClose();
                }
            });
            // The next load starts while this ad is on screen; ConstantAds.interstitialAd still
            // refers to the shown ad until a new one loads and replaces it.
            loadInterstitial(context);
        } else {
            // The load starts before the callback, so a later show may find a ready ad.
            loadInterstitial(context);
            if (admobListener != null)
                admobListener.onAdsClose();
        }
    }

    public class InterstitialBuilder {

        public void loadInterstitialAd(final Context context, final String[] ids, final int index,
                                       final boolean primary) {
            if (context == null) return;
            // An index at or past the end, or null or empty ids, ends the chain with no callback.
            if (ids == null || ids.length == 0 || index >= ids.length) return;

            String adUnitId = ids[index];
            final InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Within this class only true is passed, so loads here fill the primary slot.
                    if (primary) {
                        ConstantAds.interstitialAd = interstitialAd;
                    } else {
                        ConstantAds.secondaryInterstitialAd = interstitialAd;
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The primary flag is carried along, so a retry fills the same slot as the
                    // first attempt.
                    loadInterstitialAd(context, ids, index + 1, primary);
                }
            });
            interstitialAd.loadAd(buildAdRequest());
        }

    }

    /**
     * Called once the shown ad closes, or right away when no ad was ready.
     */
    public interface AdMobAdsListener {
        public void onAdsClose();
    }
}
