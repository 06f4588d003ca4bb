// Stand-in for Fast Android Networking (not served): a built GET request. getAsString runs it on
// OkHttp's threads and answers the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private final OkHttpClient client;
    private final Request request;
    private final Object tag;
    private final Priority priority;

    ANRequest(GetRequestBuilder builder) {
        client = builder.client;
        tag = builder.tag;
        priority = builder.priority;
        Request.Builder requestBuilder = new Request.Builder().url(builder.url).get().tag(builder.tag);
        if (builder.userAgent != null) {
            requestBuilder.header("User-Agent", builder.userAgent);
        }
        request = requestBuilder.build();
    }

    public Object getTag() {
        return tag;
    }

    public Priority getPriority() {
        return priority;
    }

    public void getAsString(final StringRequestListener listener) {
        // Priority plays no part in sending here: every request goes straight to OkHttp's enqueue,
        // unlike the library, which runs requests on its own executor ordered by priority.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(body);
                            }
                        });
                    } else {
                        deliverError(listener, new ANError(response.code(), body));
                    }
                } catch (IOException e) {
                    deliverError(listener, new ANError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final StringRequestListener listener, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;
        private final OkHttpClient client;
        private Object tag;
        private String userAgent;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url, OkHttpClient client) {
            this.url = url;
            this.client = client;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
