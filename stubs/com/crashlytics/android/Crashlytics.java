package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (not served by any registry): non-fatal reports go to the log only.
 */
public class Crashlytics extends Kit {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
