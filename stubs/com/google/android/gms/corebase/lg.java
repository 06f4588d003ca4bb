package com.google.android.gms.corebase;

import android.util.Log;

/**
 * Stand-in for the maker's config SDK (corebase, not published anywhere): its debug log, written
 * to Log.
 */
public class lg {
    public static void logs(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
