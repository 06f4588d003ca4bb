package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Google Mobile Ads stand-in: reports a failed load to the listener on the main thread,
 * as the real SDK answers a request with no ad.
 */
final class NoFill {
    private NoFill() {
    }

    static void report(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
