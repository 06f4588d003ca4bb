// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served):
// GET requests on OkHttp whose answers are delivered on the main thread.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static OkHttpClient sHttpClient;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        sHttpClient = okHttpClient;
    }

    static OkHttpClient getClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient();
        }
        return sHttpClient;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url, getClient());
    }
}
