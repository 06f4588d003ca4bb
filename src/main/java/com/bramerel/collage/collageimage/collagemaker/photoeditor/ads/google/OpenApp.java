package com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.google;

import android.app.Activity;
import android.os.Bundle;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric.MyTracking;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.corebase.logger;

/**
 * The open-app interstitial of the splash. The ad is shown as soon as it loads while the app is in
 * the foreground; otherwise the splash shows it on resume. Failing every id, or closing the ad,
 * reports onAdsClose.
 */
public class OpenApp {
    public static InterstitialAd interstitialAd;
    public static boolean adLoaded, adShown;
    private static OpenApp instance;

    public interface OnAdsListener {
        void onAdsClose();

        void onAdsReady();
    }

    public static OpenApp getInstance() {
        if (instance == null) {
            instance = new OpenApp();
        }
        return instance;
    }

    /**
     * The listener hears once: a shown ad reports ready and its later close is not passed on.
     */
    public void showAd(Activity activity, final OnAdsListener listener) {
        OnAdsListener once = new OnAdsListener() {
            private boolean reported;

            @Override
            public void onAdsClose() {
                if (!reported) {
                    reported = true;
                    listener.onAdsClose();
                }
            }

            @Override
            public void onAdsReady() {
                if (!reported) {
                    reported = true;
                    listener.onAdsReady();
                }
            }
        };
        String[] ids = logger.getAdmob_popup_inapp8(activity);
        if (ids == null || ids.length == 0) {
            once.onAdsClose();
            return;
        }
        loadAd(activity, ids, 0, once);
    }

    private void loadAd(final Activity activity, final String[] ids, final int index, final OnAdsListener listener) {
        final InterstitialAd ad = new InterstitialAd(activity);
        interstitialAd = ad;
        ad.setAdUnitId(ids[index]);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
                // In the background the ad waits for SplashActivity.onResume to show it.
                if (MyApplication.isForeground && !adShown) {
                    adShown = true;
                    ad.show();
                    MyTracking.logEvent("SHOW_OPEN_APP_GG");
                    listener.onAdsReady();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (index + 1 < ids.length) {
                    loadAd(activity, ids, index + 1, listener);
                } else {
                    listener.onAdsClose();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                listener.onAdsClose();
            }
        });
        ad.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, new Bundle()).build());
    }
}
