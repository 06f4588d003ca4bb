package com.google.android.gms.corebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stand-in for the app maker's key-value store (not Google code), kept in SharedPreferences.
 * The remote app settings (Uapps) are stored as JSON under "data_configapp_u"; while none are
 * stored getUapps() is null, so the app uses its built-in key and default ad flags.
 */
public class sh {
    private static final String PREFS = "corebase";
    private static final String UAPPS_KEY = "data_configapp_u";

    private final SharedPreferences prefs;

    private sh(Context context) {
        // A null context (classes read this while loading, before the app has a context) stores nothing
        this.prefs = context == null ? null : context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static sh getInstance(Context context) {
        return new sh(context);
    }

    public String getStringData(String key, String defValue) {
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public void storeString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public Uapps getUapps() {
        String json = getStringData(UAPPS_KEY, null);
        return json == null ? null : new Gson().fromJson(json, Uapps.class);
    }

    /** The remote app settings: API key data, open-app ad count, ad network per slot (1 AdMob, 2 Facebook). */
    public static class Uapps {
        private String keydata;
        private int popopenapp;
        private int[] flag_ads_10;

        public String getKeydata() {
            return keydata;
        }

        public int getPopopenapp() {
            return popopenapp;
        }

        public int[] getFlag_ads_10() {
            return flag_ads_10;
        }
    }
}
