package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (play-services-ads is not served): ads never load, so there is
 * nothing to initialise.
 */
public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void setAppVolume(float volume) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
