/*
 * A process-wide wrapper around the app's default SharedPreferences. It offers fixed camera keys
 * (camera id, self timer, flash mode) and generic typed get and set by label. initInstance must
 * run once before getInstance is used. Every setter goes through one shared Editor and calls
 * commit, so each write is synchronous and saved before the setter returns.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class CfManager {

    private static CfManager instance = null;
    private Context context;
    private SharedPreferences preferences;
    /**
     * One Editor is created in the constructor and reused by every setter.
     */
    private SharedPreferences.Editor editor;

    private CfManager(final Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    /**
     * The lock is taken on every call, and only the first context is used. On failure a toast
     * shows the message and null is returned.
     */
    public static CfManager initInstance(final Context context) {
        try {
            synchronized (CfManager.class) {
                if (instance == null) {
                    instance = new CfManager(context);
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
        return instance;
    }

    /**
     * Null until initInstance succeeds.
     */
    public static CfManager getInstance() {
        return instance;
    }

    /**
     * Camera id and self-timer default to 0 when nothing is stored. The flash mode getter below
     * returns null in that case.
     */
    public int getCameraId() {
        return preferences.getInt("PREF_CAMERA_ID", 0);
    }

    public int getSelfTimer() {
        return preferences.getInt("PREF_CAMERA_SELF_TIMER", 0);
    }

    public void setSelfTimer(final int selfTimerDelay) {
        editor.putInt("PREF_CAMERA_SELF_TIMER", selfTimerDelay);
        editor.commit();
    }

    public void setFloat(final String label, final float value) {
        editor.putFloat(label, value);
        editor.commit();
    }

    public void setInt(final String label, final int value) {
        editor.putInt(label, value);
        editor.commit();
    }

    public void setBoolean(final String label, final boolean value) {
        editor.putBoolean(label, value);
        editor.commit();
    }

    /**
     * Reads the same key that setFlashMode writes, so the two stay paired.
     */
    public String getFlashMode() {
        return preferences.getString("PREF_CAMERA_FOCUS_MODE", null);
    }

    /**
     * A missing label returns defValue. A label stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public float getFloat(final String label, final float defValue) {
        return preferences.getFloat(label, defValue);
    }

    public int getInt(final String label, final int defValue) {
        return preferences.getInt(label, defValue);
    }

    public boolean getBoolean(final String label, final boolean defValue) {
        return preferences.getBoolean(label, defValue);
    }

    public void setFlashMode(final String flashMode) {
        editor.putString("PREF_CAMERA_FOCUS_MODE", flashMode);
        editor.commit();
    }

    public void setCameraId(final int cameraId) {
        editor.putInt("PREF_CAMERA_ID", cameraId);
        editor.commit();
    }
}
