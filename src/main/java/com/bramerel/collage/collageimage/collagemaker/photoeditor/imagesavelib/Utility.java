/*
 * Opens the detail screen for a saved image after an interstitial-ad step. Each method fills an
 * Intent for DetailImageActivity with the image path and URI, values from WorkSpace and string
 * resources. It then hands Advertisement.showInterstitialAd a listener. Whichever callback fires,
 * close or skipped, starts the activity with that same intent, so the launch waits on the ad step.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.imagesavelib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.DetailImageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.ads.Advertisement;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

public class Utility {

    public static void openDetailImage(final Context context, final String imagePath, final String imageUri) {
        final Intent intent = new Intent(context, DetailImageActivity.class);
        // A null path returns before any extra is set or the ad step runs, so nothing is launched.
        // An empty path is not rejected and passes through.
        if (imagePath == null) {
            return;
        }
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("imageUri", imageUri);
        intent.putExtra("urlFacebookLike", WorkSpace.facebookUrl);
        intent.putExtra("proVersionUrl", context.getString(R.string.pro_package));
        intent.putExtra("folder", context.getString(R.string.directory));
        intent.putExtra("twitter_message", context.getString(R.string.hashtag_twitter) + " ");
        // Every extra must already be on the intent here, because the listener launches the final
        // intent captured by this call.
        Advertisement.showInterstitialAd(context, new Advertisement.AdsListener() {
            @Override
            public void onAdsClose() {
                Log.d("SaveImageAdsClose", "onAdsClose");
                context.startActivity(intent);
            }

            @Override
            public void onAdsSkipped() {
                // Only the skipped path adds this flag, so the detail screen gets
                // SHOW_RATE_DIALOG_DETAIL only when the close callback did not run.
                intent.putExtra("SHOW_RATE_DIALOG_DETAIL", "SHOW_RATE_DIALOG_DETAIL");
                Log.d("SaveImageNotShow", "onNotShowAds");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same flow as openDetailImage, with three differences: it adds should_show_ads=false, it puts
     * the caller's extra as both key and value (extra "X" gives X=X), and it sends no
     * twitter_message.
     */
    public static void openDetailImageWithExtra(final Context context, final String imagePath, final String imageUri, final String extra) {
        final Intent intent = new Intent(context, DetailImageActivity.class);
        if (imagePath == null) {
            return;
        }
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("imageUri", imageUri);
        intent.putExtra("urlFacebookLike", WorkSpace.facebookUrl);
        intent.putExtra("proVersionUrl", context.getString(R.string.pro_package));
        intent.putExtra("folder", context.getString(R.string.directory));
        intent.putExtra("should_show_ads", false);
        intent.putExtra(extra, extra);
        Advertisement.showInterstitialAd(context, new Advertisement.AdsListener() {
            @Override
            public void onAdsClose() {
                Log.d("SaveImageAdsClose", "onAdsClose");
                context.startActivity(intent);
            }

            @Override
            public void onAdsSkipped() {
                intent.putExtra("SHOW_RATE_DIALOG_DETAIL", "SHOW_RATE_DIALOG_DETAIL");
                Log.d("SaveImageNotShow", "onNotShowAds");
                context.startActivity(intent);
            }
        });
    }
}
