package com.google.android.gms.corebase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's config SDK (corebase, not published anywhere). Its server is not
 * rebuilt: there is no maker message to show, and the ad unit id lists are empty, so every ad
 * loader returns at once.
 */
public class logger {
    private static final String TAG = "logger";
    private static final String[] NO_IDS = new String[0];

    /** SDK start-up from Application.onCreate: nothing to start. */
    public static void e(Context app) {
        Log.d(TAG, "init");
    }

    /** Asks for the maker's message; there is none, so the answer is an error. */
    public static void f(Activity activity, ls listener) {
        if (listener != null) {
            listener.onErrorMessage();
        }
    }

    public static String[] getAdmob_banner_home0(Context context) {
        return NO_IDS;
    }

    public static String[] getadmob_banner_other1(Context context) {
        return NO_IDS;
    }

    public static String[] getAdmob_banner_exit2(Context context) {
        return NO_IDS;
    }

    public static String[] getAdmob_popup_inapp8(Context context) {
        return NO_IDS;
    }
}
