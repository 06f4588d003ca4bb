/*
 * Loads AdMob banners by walking ad unit id arrays that logger supplies for three placements. The
 * "other" and home banners go into a caller's container, while the medium-rectangle exit banner is
 * stored in ConstantAds.adView. Each BannerAdBuilder call creates an AdView for ids[i], and
 * onAdFailedToLoad retries with the next index, so the first id that succeeds wins. Showing a
 * banner replaces the container's children, gives the container a bordered background with 1dp
 * padding, and adds a small red "Ad" label. loadBannerIntoGroup can also report success or
 * exhaustion through BannerAdListener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.google;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.corebase.logger;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.ConstantAds;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class BannerAdsUtils {
    String[] adUnitIds = new String[]{
            "ca-app-pub-3940256099942544/6300978111"
    };
    private static BannerAdsUtils instance;

    public static BannerAdsUtils getInstance() {
        if (instance == null) {
            instance = new BannerAdsUtils();
        }
        return instance;
    }

    /**
     * Standard BANNER size into the given container, starting at index 0 with no listener.
     */
    public void loadOtherBanner(Context context, ViewGroup container) {
        String[] ids = logger.getadmob_banner_other1(context);
        AdSize adSize = AdSize.BANNER;
        BannerAdBuilder bannerAdBuilder = new BannerAdBuilder();
        bannerAdBuilder.loadBannerIntoGroup(context, container, ids, adSize, 0, null);
    }

    /**
     * MEDIUM_RECTANGLE with no container, so the loaded view is only stored for later use.
     */
    public void loadExitBanner(Context context) {
        String[] ids = logger.getAdmob_banner_exit2(context);
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        BannerAdBuilder bannerAdBuilder = new BannerAdBuilder();
        bannerAdBuilder.loadBannerAd(context, ids, adSize, 0);
    }

    public void loadHomeBanner(Context context, ViewGroup container) {
        String[] ids = logger.getAdmob_banner_home0(context);
        AdSize adSize = AdSize.BANNER;
        BannerAdBuilder bannerAdBuilder = new BannerAdBuilder();
        bannerAdBuilder.loadBannerIntoGroup(context, container, ids, adSize, 0, null);
    }

    public class BannerAdBuilder {
        public void loadBannerAd(Context context, String[] ids, AdSize adSize, int i) {
            if (context == null) return;
            // Running out of ids ends this variant silently; nothing is reported to the caller.
            if (ids == null || ids.length == 0 || i >= ids.length) return;

            String adUnitId = ids[i];
            final AdView adView = new AdView(context);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            // Copied to a final local because inside the listener the callback parameter, also
            // named i, hides the method's i. Using index is what advances the waterfall.
            final int index = i;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    loadBannerAd(context, ids, adSize, index + 1);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The last successful load overwrites whatever view was stored before.
                    ConstantAds.adView = adView;
                }
            });
            adView.loadAd(buildAdRequest());
        }

        public void loadBannerIntoGroup(Context context,
                                        final ViewGroup container,
                                        final String[] ids,
                                        final AdSize adSize,
                                        final int i,
                                        final BannerAdListener listener) {
            if (context == null) return;
            // Unlike loadBannerAd, exhaustion is reported: onAdFailed fires once, after the last
            // id fails, or at once for null or empty ids. It does not fire when context is null.
            if (ids == null || ids.length == 0 || i >= ids.length) {
                if (listener != null) {
                    listener.onAdFailed();
                }
                return;
            }

            String adUnitId = ids[i];
            final AdView adView = new AdView(context);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            final int index = i;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    loadBannerIntoGroup(context, container, ids, adSize, index + 1, listener);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The listener hears about success before the banner is attached to the
                    // container.
                    if(listener != null) {
                        listener.onAdLoaded();
                    }
                    if (container != null) {
                        showBannerView(context, container, adView);
                    }
                }
            });
            adView.loadAd(buildAdRequest());
        }


        private void showBannerView(final Context context, ViewGroup container, AdView adView) {
            if (container == null || adView == null)
                return;
            try {
                // An AdView can have only one parent. Clearing the old parent removes every child
                // it had, including any earlier "Ad" label.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(adView);
                //Thay bg cho banner ads
                container.setBackgroundResource(R.drawable.bg_ads_border);
                // With the border background, the 1dp padding on every side leaves a strip of that
                // background visible around the banner.
                container.setPadding(MyUtils.dpToPx(MyApplication.getAppContext(), 1),
                        MyUtils.dpToPx(MyApplication.getAppContext(), 1),
                        MyUtils.dpToPx(MyApplication.getAppContext(), 1),
                        MyUtils.dpToPx(MyApplication.getAppContext(), 1));
                // Tạo nhãn quảng cáo
                TextView textView = new TextView(context);
                textView.setText("Ad");
                // Padding is 4dp on the left and right, 0 on top and 2dp at the bottom; the
                // single-argument setTextSize takes sp, so the text is 10sp.
                textView.setPadding(MyUtils.dpToPx(MyApplication.getAppContext(), 4),
                        0, MyUtils.dpToPx(MyApplication.getAppContext(), 4),
                        MyUtils.dpToPx(MyApplication.getAppContext(), 2));
                textView.setTextSize(10);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.nunito_bold));
                textView.setBackgroundColor(Color.RED);
                // Only a FrameLayout gets explicit params, pinning the label to the top-start
                // corner over the banner. Other containers lay the label out with their default
                // params.
                if (container instanceof FrameLayout) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
                    textView.setLayoutParams(params);
                }
                // The label is added after the banner, so in a FrameLayout it is drawn on top of
                // the banner.
                container.addView(textView);
            } catch (Exception e) {
            }
        }

        /**
         * A new request is built for each load, with an empty extras bundle for the AdMob adapter
         * and one device added through addTestDevice.
         */
        private AdRequest buildAdRequest() {
            Bundle extras = new Bundle();
            return new AdRequest.Builder()
                    .addTestDevice("4888CBC7F79EC01798526094B5EB5D1D")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
    }

    /**
     * loadBannerIntoGroup calls one of these per chain when a listener is given: onAdLoaded on the
     * first success, or onAdFailed once all ids are used up.
     */
    public interface BannerAdListener{
        void onAdLoaded();
        void onAdFailed();
    }
}
