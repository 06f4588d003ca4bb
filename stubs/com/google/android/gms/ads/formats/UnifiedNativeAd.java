package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads unified native ad (play-services-ads is not served). None is
 * ever created, since no native ad loads.
 */
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
