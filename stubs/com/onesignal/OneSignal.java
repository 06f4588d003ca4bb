package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (not served by any registry): no push service is started.
 */
public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
