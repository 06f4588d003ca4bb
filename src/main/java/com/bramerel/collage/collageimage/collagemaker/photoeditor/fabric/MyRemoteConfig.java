package com.bramerel.collage.collageimage.collagemaker.photoeditor.fabric;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the app's Firebase Remote Config and the rating switch the rating dialog turns off.
 */
public class MyRemoteConfig {
    private static MyRemoteConfig instance;
    private boolean ratingDisabled;

    public static MyRemoteConfig getInstance() {
        if (instance == null) {
            instance = new MyRemoteConfig();
        }
        return instance;
    }

    public void fetch() {
        FirebaseRemoteConfig.getInstance().fetch();
    }

    public void setRatingDisabled(boolean ratingDisabled) {
        this.ratingDisabled = ratingDisabled;
    }

    public boolean isRatingDisabled() {
        return ratingDisabled;
    }
}
