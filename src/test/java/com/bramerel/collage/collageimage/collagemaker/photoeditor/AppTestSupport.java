package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

/** The harness every job test uses: the content stand-in server, launching screens, idling, test images. */
public final class AppTestSupport {
    private static ContentServer server;

    private AppTestSupport() {
    }

    /** Starts the content stand-in server once and points the app at it, as the start command does. */
    public static synchronized ContentServer server() {
        if (server == null) {
            server = ContentServer.start(0);
            System.setProperty("collage.content.base", server.getBaseUrl());
        }
        return server;
    }

    /** Creates, starts and resumes a screen with the given intent, then runs what it posted. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    /** Runs everything queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network and decoder threads post back to it). */
    public static boolean idleUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        idle();
        return condition.call();
    }

    /** The next screen the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Writes a JPEG test photo: two colour halves, so crops and layouts can be told apart. */
    public static File makePhoto(File dir, String name, int width, int height, int color) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
