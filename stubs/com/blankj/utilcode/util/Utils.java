package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for blankj utilcode's Utils (served only as AndroidX builds): init keeps the application.
 */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }
}
