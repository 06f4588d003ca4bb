package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowGLES20;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import contentserver.ContentServer;

/**
 * The harness every job test uses: the content stand-in server, launching screens, idling, test
 * images, list rows, the media store and external storage, and the OpenGL editors' surface and menus.
 */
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

    /** Runs the main looper, its clock moving on, until the condition holds (timers, the downloads' 2 s hand-over). */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Taps within 500 ms of the last accepted one are dropped (MyUtils.isNotFrequentClick). */
    public static void pauseBetweenTaps() throws InterruptedException {
        Thread.sleep(600);
    }

    /** A list's row, the list laid out on a 1080 x 4000 screen if the row is not shown yet. */
    public static View row(RecyclerView list, int position) {
        idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Clicks the view viewId of a list's row and runs what the click posted. */
    public static void clickRow(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        idle();
    }

    /** Every view of the given type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** A field of o or of its superclasses (the screens keep their parts private). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * External storage and the media store as a device gives them to an app with legacy storage
     * (target 28): the public folders lie in external storage, which the share FileProvider maps.
     */
    public static MediaRows mediaStore() throws Exception {
        // FileProvider keeps its roots per authority in a static map; each test has new storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Robolectric puts the public folders under external-files but names external-cache the
        // external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        return Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /** Adds an image's row to the media store, as the device's scanner does. */
    public static void indexPhoto(String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The images table: a row keeps its _data path; the picker lists all, a path query finds its _ID, delete by id. */
    public static class MediaRows extends ContentProvider {
        public final Map<Long, String> rows = new LinkedHashMap<>();
        private long lastId;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.put(++lastId, values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, lastId);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME});
            for (Map.Entry<Long, String> row : rows.entrySet()) {
                if (args == null || row.getValue().equals(args[0])) {
                    cursor.addRow(new Object[]{row.getKey(), row.getValue(), new File(row.getValue()).getParentFile().getName()});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return rows.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** A GL device with 16 texture units, for the OpenGL screens (GL draws nothing here). */
    @Implements(GLES20.class)
    public static class GLDevice extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 2048;
        }
    }

    /** A GL surface created and sized on a GL thread of its own, as GLSurfaceView's thread does. */
    public static void startSurface(GLSurfaceView.Renderer surface, int width, int height) throws Exception {
        FutureTask<Void> glThread = new FutureTask<>(() -> {
            surface.onSurfaceCreated(null, null);
            surface.onSurfaceChanged(null, width, height);
        }, null);
        new Thread(glThread).start();
        glThread.get();
    }

    /** An editor's surface started at 400 x 400, once its queued events have made its overlays. */
    public static void startEditor(final EditorBaseGLSV surface, final int overlays) throws Exception {
        startSurface(surface, 400, 400);
        assertTrue(idleUntil(() -> ((List<?>) field(surface, "overlays")).size() == overlays, 5000));
        idle();
    }

    /** The GL surface an editor screen shows. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T surface(Activity activity) {
        return (T) ((ViewGroup) activity.findViewById(R.id.center_rl)).getChildAt(0);
    }

    /** The thumbnails an OpenGL screen's bottom strip shows (some menus put their controls above it). */
    public static ViewGroup strip(Activity activity) {
        View panel = ((ViewGroup) activity.findViewById(R.id.operations_ll)).getChildAt(0);
        while (!(panel instanceof HorizontalScrollView)) {
            panel = ((ViewGroup) panel).getChildAt(((ViewGroup) panel).getChildCount() - 1);
        }
        return (ViewGroup) ((ViewGroup) panel).getChildAt(0);
    }

    /** Taps a strip thumbnail and lets a second pass. */
    public static void tap(Activity activity, int index) {
        strip(activity).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The screen's back button: out of the open menu. */
    public static void back(Activity activity) {
        activity.findViewById(R.id.action_cancel).performClick();
        idle();
    }
}
