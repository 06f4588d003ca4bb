package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes app values in the default SharedPreferences. Times and durations are
 * milliseconds; a missing value reads as 0.
 */
public class PreferencesHelper {
    private static PreferencesHelper instance;

    public PreferencesHelper() {
    }

    public PreferencesHelper(Context context) {
    }

    public static PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public int getInt(String key, Context context, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public void putLong(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, Context context, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public long getTime(String key, Context context) {
        return prefs(context).getLong(key, 0);
    }

    public long getDuration(String key, Context context) {
        return prefs(context).getLong(key, 0);
    }
}
