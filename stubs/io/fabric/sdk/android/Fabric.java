package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (not served by any registry): takes the kits and starts nothing.
 */
public class Fabric {
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
