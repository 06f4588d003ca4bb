package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config (not served by any registry): nothing is fetched, so every
 * value is its default.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Nothing to fetch from: the defaults stay in force. */
    public void fetch() {
    }

    /** The default of a boolean that was never fetched. */
    public boolean getBoolean(String key) {
        return false;
    }
}
