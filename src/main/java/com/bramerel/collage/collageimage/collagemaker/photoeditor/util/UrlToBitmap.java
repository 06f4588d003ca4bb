/*
 * Loads an image URL into a full-size Bitmap with Glide, shows a progress dialog while it loads,
 * and reports the result to a UrlToBitmapListener. loadBitmap stores the activity, dialog and
 * listener in fields that the Glide callbacks read later. A second call before the first finishes
 * replaces them, so both loads report to the latest listener.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;

public class UrlToBitmap {
    ProgressDialog progressDialog;
    Activity activity;
    UrlToBitmapListener listener;

    public void loadBitmap(final Activity activity, String url, ProgressDialog progressDialog, String message, UrlToBitmapListener bitmapListener) {
        try {
            this.activity = activity;
            this.progressDialog = progressDialog;
            this.listener = bitmapListener;
            // Integer.MIN_VALUE is Glide's original-size value, so the bitmap is not downsampled.
            // noTransformation prevents cropping, and caching everything on disk lets later loads
            // of the same URL skip the network.
            Glide.with(MyApplication.getAppContext()).asBitmap().load(url).apply(RequestOptions.noTransformation()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    dismissProgressDialog();
                    listener.onBitmapLoadedSuccess(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    dismissProgressDialog();
                    listener.onBitmapLoadedFailed();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // Replaces the dialog given to loadBitmap with a new one shown on the
                    // activity. Both outcome callbacks dismiss this new dialog before calling the
                    // listener.
                    UrlToBitmap.this.progressDialog = ProgressDialog.show(activity, "Please wait...", message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        // Does not touch the dialog once the activity is destroyed; the listener is still called
        // afterwards.
        if (activity.isDestroyed()) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
