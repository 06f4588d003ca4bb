package ly.img.android;

import android.app.Application;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): there is no licence or
 * native part to start, so init only keeps the application.
 */
public class PESDK {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getAppContext() {
        return application;
    }
}
