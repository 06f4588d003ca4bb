/*
 * Builds a parameter bundle for each kind of event and passes it through send, which hands the
 * event name and bundle to lg.logs and then to Firebase Analytics through the application context.
 * logEvent without a value sends no bundle.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric;

import android.os.Bundle;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.google.android.gms.corebase.lg;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends app events to Firebase Analytics. A value or a category, action and label go along as
 * event parameters.
 */
public class MyTracking {

    private static void send(String event, Bundle params) {
        lg.logs("MyTracking", event + " " + params);
        FirebaseAnalytics.getInstance(MyApplication.getAppContext()).logEvent(event, params);
    }

    public static void logEvent(String event) {
        send(event, null);
    }

    public static void logEvent(String event, String value) {
        Bundle params = new Bundle();
        params.putString("value", value);
        send(event, params);
    }

    /**
     * The category becomes the event name, and the action and label become parameters.
     */
    public static void trackEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        send(category, params);
    }

    /**
     * The screen becomes the event name, and the event becomes a parameter.
     */
    public static void logScreenEvent(String screen, String event) {
        Bundle params = new Bundle();
        params.putString("event", event);
        send(screen, params);
    }
}
