package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Facebook Audience Network stand-in: answers every load with a no-fill error on the
 * main thread, so no ad ever loads.
 */
final class NoFill {
    private NoFill() {
    }

    static void report(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
