/*
 * Static helpers that load local files or URLs into an ImageView through Glide, each request using
 * the application context rather than the view's screen. The file loaders use plain Glide with a
 * cross-fade and a quarter-size thumbnail and differ only in disk caching. The URL loaders go
 * through GlideApp, so the GlideRequest setters are available.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

import java.io.File;

public class MyImageLoader {

    public static void loadFile(File fileToLoad, ImageView view) {
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(fileToLoad))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .thumbnail(0.25f)
                .into(view);
    }

    /**
     * Same as loadFile but with DiskCacheStrategy.NONE, so this load neither writes to nor reads
     * from the disk cache.
     */
    public static void loadFileNoCache(File fileToLoad, ImageView view) {
        Glide.with(MyApplication.getAppContext())
                .load(Uri.fromFile(fileToLoad))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .thumbnail(0.25f)
                .into(view);
    }

    public static void loadUrlSized(String url, ImageView view) {
        GlideRequest<Drawable> request = GlideApp.with(MyApplication.getAppContext())
                .load(url);
        // Return values are ignored here because diskCacheStrategy and thumbnail change and return
        // this same builder, so their settings still reach into.
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideRequest<Drawable> sizedRequest = request.thumbnail(0.25f);
        // Loads at 80 by 80 pixels whatever the view's size.
        sizedRequest.override(80, 80);
        sizedRequest.into(view);
    }

    public static void loadUrlWithPlaceholder(String url, ImageView view) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .placeholder(R.drawable.ic_loading_white)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    public static void loadUrlWithTransition(String url, ImageView view) {
        GlideApp.with(MyApplication.getAppContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }
}
