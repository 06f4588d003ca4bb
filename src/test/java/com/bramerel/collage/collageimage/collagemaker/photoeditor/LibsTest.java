package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.DatabasePackageDownloaded;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageDownloadedRepository;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.AlbumItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.DisplayableItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ImagePickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.MyPickImageAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The libraries the app works through (issues 4 and 5): Glide via GlideApp, the Room database
 * "List Download", the multi-type list adapter and the networking calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibsTest {

    @Test
    public void glideAppLoadsAnImageIntoAnImageView() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File photo = AppTestSupport.makePhoto(activity.getCacheDir(), "glide.jpg", 200, 100, Color.BLUE);
        ImageView view = new ImageView(activity);

        // through GlideApp, whose cast throws unless Glide hands out the app's GlideRequests
        MyImageLoader.loadUrlSized(photo.getAbsolutePath(), view);

        assertTrue(AppTestSupport.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable, 10000));
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertTrue(shown.getWidth() <= 80 && shown.getHeight() <= 80);
        // the photo's right half is blue, its left half white
        int right = shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2);
        int left = shown.getPixel(shown.getWidth() / 8, shown.getHeight() / 2);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
        assertTrue(Color.red(left) > 200 && Color.blue(left) > 200);
    }

    @Test
    public void listDownloadStoresAPackageAndFindsItByUrl() throws Exception {
        String url = "http://127.0.0.1/c/sticker/Emoji/Emoji.zip";
        new PackageDownloadedRepository(RuntimeEnvironment.getApplication())
                .insertPackage(new PackageObject(url, "/data/Sticker/Emoji/Emoji.zip"));

        AtomicReference<PackageObject> found = new AtomicReference<>();
        DatabasePackageDownloaded.getInstance(RuntimeEnvironment.getApplication()).getDao()
                .findByUrl(url).observeForever(found::set);
        assertTrue(AppTestSupport.idleUntil(() -> found.get() != null, 10000));
        assertEquals("/data/Sticker/Emoji/Emoji.zip", found.get().getDownloadLocation());
        assertTrue(found.get().getId() > 0);

        List<PackageObject> none = new ArrayList<>();
        DatabasePackageDownloaded.getInstance(RuntimeEnvironment.getApplication()).getDao()
                .findByUrl("http://127.0.0.1/c/sticker/Other/Other.zip").observeForever(none::add);
        assertTrue(AppTestSupport.idleUntil(() -> !none.isEmpty(), 10000));
        assertNull(none.get(0));
    }

    @Test
    public void pickerListChoosesEachRowsDelegateByItsType() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File album = new File(activity.getCacheDir(), "Camera");
        File photo = AppTestSupport.makePhoto(album, "a.jpg", 60, 60, Color.RED);
        List<DisplayableItem> items = new ArrayList<>();
        items.add(new AlbumItem("Camera", photo.getAbsolutePath(), album.getAbsolutePath(), 1));
        items.add(new ImagePickerItem(1, "a.jpg", photo.getAbsolutePath(), album.getAbsolutePath(), 0));
        MyPickImageAdapter adapter = new MyPickImageAdapter(activity, items);
        List<DisplayableItem> clicked = new ArrayList<>();
        adapter.setListener((holder, item, position) -> clicked.add(item));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getChildCount());
        RecyclerView.ViewHolder albumRow = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder imageRow = list.findViewHolderForAdapterPosition(1);
        assertNotEquals(albumRow.getItemViewType(), imageRow.getItemViewType());
        assertTrue(albumRow.itemView.findViewById(R.id.imIconAlbum) != null);
        assertTrue(imageRow.itemView.findViewById(R.id.imageItem) != null);

        albumRow.itemView.findViewById(R.id.layoutRoot).performClick();
        imageRow.itemView.findViewById(R.id.clImageParent).performClick();
        assertSame(items.get(0), clicked.get(0));
        assertSame(items.get(1), clicked.get(1));
    }

    @Test
    public void networkingAnswersOnTheMainThread() throws Exception {
        AtomicReference<String> userAgent = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data.json", exchange -> {
            userAgent.set(exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            List<Object> answers = new ArrayList<>();
            List<Boolean> onMain = new ArrayList<>();
            StringRequestListener listener = new StringRequestListener() {
                @Override
                public void onResponse(String response) {
                    onMain.add(Looper.myLooper() == Looper.getMainLooper());
                    answers.add(response);
                }

                @Override
                public void onError(ANError anError) {
                    onMain.add(Looper.myLooper() == Looper.getMainLooper());
                    answers.add(anError);
                }
            };
            AndroidNetworking.get(base + "/data.json").setTag("t").setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE).build().getAsString(listener);
            assertTrue(AppTestSupport.idleUntil(() -> answers.size() == 1, 10000));
            assertEquals("{\"ok\":true}", answers.get(0));
            assertEquals("Android66", userAgent.get());

            AndroidNetworking.get(base + "/missing.json").build().getAsString(listener);
            assertTrue(AppTestSupport.idleUntil(() -> answers.size() == 2, 10000));
            assertEquals(404, ((ANError) answers.get(1)).getErrorCode());
            assertEquals(2, onMain.size());
            assertTrue(onMain.get(0) && onMain.get(1));
        } finally {
            server.stop(0);
        }
        // a response that is not the asked-for JSON parses to null (MyApplication.loadConfig)
        assertNull(ParseUtil.getParserFactory().getObject("not json", PackageObject.class));
    }
}
