package com.google.android.gms.crossads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere). Its ad server is not
 * rebuilt: getConfig always reports an error, and getDataInfo returns the last stored response,
 * none unless one was stored under PREFS/KEY_DATA.
 */
public class CrossUtils {
    static final String PREFS = "cross_ads";
    static final String KEY_DATA = "data_info";
    private static final String TAG = "CrossUtils";

    public static void logs(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static CrossRespose getDataInfo(Context context) {
        if (context == null) {
            return null;
        }
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DATA, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CrossRespose.class);
        } catch (Exception e) {
            logs("getDataInfo " + e.getMessage());
            return null;
        }
    }

    public static void getConfig(Activity activity, final CrossListenner listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError("no cross-promotion server");
            }
        });
    }

    public static void loadImageGlide(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageGlideRound(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
