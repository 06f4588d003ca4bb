// Stand-in for Fast Android Networking's (not served) OkHttp logging interceptor: logs each
// exchange to Log at the chosen level and passes it on unchanged.
package com.androidnetworking.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "AndroidNetworking";

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        // BODY logs the same as HEADERS in this stub, so no request or response body is ever
        // written, unlike the library's interceptor at BODY.
        if (level != Level.BASIC) {
            Log.d(TAG, request.headers().toString());
        }
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url());
        if (level != Level.BASIC) {
            Log.d(TAG, response.headers().toString());
        }
        return response;
    }
}
