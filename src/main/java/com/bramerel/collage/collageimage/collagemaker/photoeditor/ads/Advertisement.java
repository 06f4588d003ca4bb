/*
 * Chooses an ad network for each placement and hands loading or showing to the matching Google or
 * Facebook helper. adFlags is read once at class load from the remote app settings, and an
 * all-AdMob default is used when they are missing. Each method reads one fixed index of adFlags,
 * where 1 selects the Google helper and 2 the Facebook one. An unknown value falls back to Google
 * in some methods and does nothing in others. Ready-made views kept in ConstantAds are moved into
 * containers by addAdToGroup and attachAdView. Interstitials are held back until a minimum gap
 * since the last one has passed.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ls;
import com.google.android.gms.corebase.sh;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.facebook.BannerAdsFacebookUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.facebook.InterstitialAdsFacebookUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.facebook.NativeAdsFacebookUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.google.BannerAdsUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.google.InterstitialAdsUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.google.NativeAdsMediationUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.PreferencesHelper;

import java.util.Date;

public class Advertisement {

    /**
     * Captured once at class load, so the application context must already be available when this
     * class is first used.
     */
    public static Context appContext = MyApplication.getAppContext();

    public interface AdsListener {
        void onAdsSkipped();

        void onAdsClose();
    }

    // Ad network per placement: 1 = AdMob, 2 = Facebook
    private static int[] defaultAdFlags = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    /**
     * When the remote array exists, it replaces the default as a whole. It is read only at class
     * load, so settings that change later are not seen until the process restarts.
     */
    private static int[] adFlags =
            sh.getInstance(appContext).getUapps() != null
                    && sh.getInstance(appContext)
                    .getUapps().getFlag_ads_10() != null ? sh
                    .getInstance(appContext).getUapps().getFlag_ads_10() : defaultAdFlags;

    public static void requestLoggerMessage(Activity activity) {
        // Both callbacks are empty, so the outcome of the request is ignored.
        logger.f(activity, new ls() {
            @Override
            public void onSuccessMessage() {
            }

            @Override
            public void onErrorMessage() {
            }
        });
    }

    public static void showBannerInGroup(Context context, ViewGroup container) {
        // Uses index 2, the same flag loadBannerAd reads, so the banner shown here comes from the
        // same network as the one loaded there.
        switch (adFlags[2]) {
            case 1:
                addAdToGroup(container, ConstantAds.adView, context);
                break;
            case 2:
                addAdToGroup(container, ConstantAds.facebookBannerAdView, context);
                break;
            default:
                addAdToGroup(container, ConstantAds.adView, context);
                break;
        }
    }

    public static void showMainBanner(Context context, ViewGroup container) {
        switch (adFlags[0]) {
            case 1:
                BannerAdsUtils.getInstance().loadHomeBanner(context, container);
                break;
            case 2:
                BannerAdsFacebookUtils.getInstance().loadBannerAd(context, container);
                break;
        }
    }

    public static void showNativeInGroup(Context context, ViewGroup container) {
        switch (adFlags[6]) {
            case 1:
                NativeAdsMediationUtils.getInstance().loadOtherAd(context, R.layout.ad_native_home, container);
                break;
            case 2:
                NativeAdsFacebookUtils.getInstance().loadNativeAdIntoGroup(context, container, R.layout.ad_native_facebook_home);
                break;
        }
    }

    /**
     * Quietly returns on a null container or null ad. The ad is detached by clearing its old
     * parent entirely, then placed with a 1 dp border padding and a small red "Ad" label added
     * last so it draws above the ad.
     */
    public static void addAdToGroup(ViewGroup container, ViewGroup adView, Context context) {
        if (container == null || adView == null) {
            return;
        }
        try {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            container.setVisibility(View.VISIBLE);
            // Clearing the container first keeps repeated calls from stacking several ads or
            // labels.
            container.removeAllViews();
            container.addView(adView);
            container.setBackgroundResource(R.drawable.bg_ads_border);
            container.setPadding(MyUtils.dpToPx(MyApplication.getAppContext(), 1), MyUtils.dpToPx(MyApplication.getAppContext(), 1),
                    MyUtils.dpToPx(MyApplication.getAppContext(), 1), MyUtils.dpToPx(MyApplication.getAppContext(), 1));

            TextView textView = new TextView(context);

            textView.setText("Ad");
            textView.setPadding(MyUtils.dpToPx(MyApplication.getAppContext(), 4), 0,
                    MyUtils.dpToPx(MyApplication.getAppContext(), 4),
                    MyUtils.dpToPx(MyApplication.getAppContext(), 2));
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);

            Typeface font = ResourcesCompat.getFont(context, R.font.nunito_bold);
            textView.setTypeface(font);

            textView.setBackgroundColor(Color.RED);

            // The label is pinned top-start only in a FrameLayout; in any other container it is
            // placed by that container's own rules.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.START | Gravity.TOP);
                textView.setLayoutParams(layoutParams);
            }
            // Any exception along the way is swallowed, which can leave the container partly
            // filled.
            container.addView(textView);

        } catch (Exception e) {
        }
    }


    public static void loadNativeAd(Context context) {
        // Uses index 13, the same flag showNativeAdOrCached reads.
        switch (adFlags[13]) {
            case 1:
                NativeAdsMediationUtils.getInstance().loadPageAd(context, R.layout.ad_native_home);
                break;
            case 2:
                NativeAdsFacebookUtils.getInstance().preloadNativeAd(context, R.layout.ad_native_facebook_home);
                break;
        }
    }

    public static void loadInterstitialAd(Context context) {
        switch (adFlags[8]) {
            case 1:
                InterstitialAdsUtils.getInstance().loadInterstitial(context);
                break;
            case 2:
                InterstitialAdsFacebookUtils.getInstance().loadInterstitial(context);
                break;
        }
    }

    /**
     * Does the same detach-and-place as addAdToGroup, but adds no border, padding or label.
     */
    private static void attachAdView(ViewGroup container, View adView) {
        if (container == null || adView == null) {
            return;
        }
        try {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(adView);

        } catch (Exception e) {
        }
    }

    public static void loadBannerAd(Context context) {
        switch (adFlags[2]) {
            case 1:
                BannerAdsUtils.getInstance().loadExitBanner(context);
                break;
            case 2:
                BannerAdsFacebookUtils.getInstance().loadRectangleAd(context);
                break;
            default:
                BannerAdsUtils.getInstance().loadExitBanner(context);
                break;
        }
    }

    public static void loadBannerAdInGroup(Context context, ViewGroup adGroup) {
        switch (adFlags[1]) {
            case 1:
                BannerAdsUtils.getInstance().loadOtherBanner(context, adGroup);
                break;
            case 2:
                BannerAdsFacebookUtils.getInstance().loadBanner(context, adGroup);
                break;
        }
    }

    public static void loadNativeAdWithListener(Context context, ViewGroup adGroup, NativeAdsMediationUtils.LoadNativeListener listener) {
        // Values 3 and 4 show nothing at all, and the Facebook branch never calls the listener.
        switch (adFlags[3]) {
            case 1:
                NativeAdsMediationUtils.getInstance().loadTopHomeAd(context, R.layout.ad_native_home, adGroup, listener);
                break;
            case 2:
                NativeAdsFacebookUtils.getInstance().loadNativeAd(context, adGroup, R.layout.ad_native_facebook_home);
                break;
            case 3:
            case 4:
                break;
            default:
                NativeAdsMediationUtils.getInstance().loadTopHomeAd(context, R.layout.ad_native_home, adGroup, listener);
        }
    }

    public static void showNativeAdOrCached(Context context, ViewGroup adGroup, View loading) {
        // Example with flag 1: if a cached view exists, it is attached and the loading view is
        // hidden; if not, a load is requested and the loading view is shown. This call never puts
        // the newly requested ad into adGroup itself.
        switch (adFlags[13]) {
            case 1:
                if (ConstantAds.admobNativeAdView != null) {
                    attachAdView(adGroup, ConstantAds.admobNativeAdView);
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                } else {
                    NativeAdsMediationUtils.getInstance().loadPageAd(context, R.layout.ad_native_home);
                    if (loading != null) {
                        loading.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (ConstantAds.facebookNativeAdLayout != null) {
                    attachAdView(adGroup, ConstantAds.facebookNativeAdLayout);
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                } else {
                    NativeAdsFacebookUtils.getInstance().preloadNativeAd(context, R.layout.ad_native_facebook_home);
                    if (loading != null) {
                        loading.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    public static void showInterstitialAd(Context context, AdsListener listener) {
        // Example: last shown at 1,000,000 ms, a gap of 60,000 ms, now 1,030,000 ms; the
        // difference of 30,000 is below the gap, so the ad is skipped. A stored time of 0 means
        // nothing was shown yet, so no wait applies.
        long currentTime = new Date().getTime();
        long lastTimePopupShow = PreferencesHelper.getInstance().getTime("LAST_TIME_SHOW_POPUP", context);
        long delayTimeShowAds = PreferencesHelper.getInstance().getDuration("TIME_TO_SHOW_ADS", context);
        PreferencesHelper.getInstance().getDuration("TIME_TO_DISMISS_ADS", context);
        // A null listener returns before anything is shown, because closing the ad needs a
        // listener to report to.
        if (listener == null) {
            return;
        } else if (lastTimePopupShow != 0 && (currentTime - lastTimePopupShow) < delayTimeShowAds) {
            listener.onAdsSkipped();
            return;
        }

        switch (adFlags[8]) {
            case 1:
                // The listener's close callback is wrapped so it fires when the helper reports the
                // ad closed.
                InterstitialAdsUtils.getInstance().showInterstitial(context, () -> listener.onAdsClose());
                break;
            case 2:
                InterstitialAdsFacebookUtils.getInstance().showInterstitial(context, () -> listener.onAdsClose());
                break;
            default:
                InterstitialAdsUtils.getInstance().showInterstitial(context, () -> listener.onAdsClose());
                break;
        }
    }
}
