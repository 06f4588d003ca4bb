/*
 * Shared static slots for ad views and interstitials, so one part of the app can create an ad and
 * another can place or show it. Each field holds at most one instance and is null until something
 * sets it.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.ads;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ConstantAds {
    public static UnifiedNativeAdView admobNativeAdView;
    public static com.facebook.ads.AdView facebookBannerAdView;
    public static InterstitialAd interstitialAd, secondaryInterstitialAd;
    public static NativeAdLayout facebookNativeAdLayout;
    public static AdView adView;
}
