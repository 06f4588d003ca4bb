package com.bramerel.collage.collageimage.collagemaker.photoeditor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.APIResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.DataCategory;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.FontResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.SpiralResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.model.Gifs;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.Decompress;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.DownloadFileAsync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The content lists and packages come from the stand-in server the setting points at. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentServerTest {
    private static final String DATA = "http://data.example/202007collagemakerlayout/data/40917_";

    private static <T> ParsedRequestListener<T> into(final AtomicReference<Object> result) {
        return new ParsedRequestListener<T>() {
            @Override
            public void onResponse(T response) {
                result.set(response);
            }

            @Override
            public void onError(ANError anError) {
                result.set(anError);
            }
        };
    }

    private static Object await(AtomicReference<Object> result) throws Exception {
        assertTrue(AppTestSupport.idleUntil(() -> result.get() != null, 10000));
        return result.get();
    }

    @Test
    public void everyListArrivesDecryptedFromTheServerTheSettingNames() throws Exception {
        String root = AppTestSupport.server().getBaseUrl() + "/c/";
        APIServiceWrapper api = APIServiceWrapper.getInstance(RuntimeEnvironment.getApplication());

        AtomicReference<Object> frames = new AtomicReference<>();
        api.getApiData("http://content.example/202007collagemakerlayout/data/40917_frame_data.json", into(frames));
        APIResponse frameList = (APIResponse) await(frames);
        assertEquals(root, frameList.urlRoot);
        assertEquals("Summer_1", frameList.data.get(0).eventName);
        assertEquals(3, frameList.data.get(0).content.idFinish);

        AtomicReference<Object> fonts = new AtomicReference<>();
        api.getFonts(into(fonts));
        assertEquals("Handy", ((FontResponse) await(fonts)).data.get(0).content.get(0).title);

        AtomicReference<Object> spirals = new AtomicReference<>();
        api.getSpiralData(DATA + "spriral_data.json", into(spirals));
        SpiralResponse spiralList = (SpiralResponse) await(spirals);
        assertEquals("Neon", spiralList.data.get(0).nameType);
        assertEquals(-1, spiralList.data.get(0).content.get(0).layers.get(0).layerOrder);

        AtomicReference<Object> birthday = new AtomicReference<>();
        api.getStickers("101", into(birthday));
        @SuppressWarnings("unchecked")
        ArrayList<Gifs> categories = (ArrayList<Gifs>) await(birthday);
        assertTrue(categories.get(0).getImageArray().get(0).startsWith(AppTestSupport.server().getBaseUrl()));
    }

    @Test
    public void aPackageZipDownloadsWithItsLengthAndUnpacksToTheItemFilesTheReadersOpen() throws Exception {
        AppTestSupport.server();
        AtomicReference<Object> list = new AtomicReference<>();
        APIServiceWrapper.getInstance(RuntimeEnvironment.getApplication()).getApiData(DATA + "frame_data.json", into(list));
        APIResponse response = (APIResponse) await(list);
        DataCategory summer = response.data.get(0);
        String zipUrl = response.urlRoot + summer.urlZip;
        for (String keyword : new String[]{"sticker", "overlay", "background", "tattoo", "font"}) {
            assertFalse(zipUrl.contains(keyword));
        }
        assertTrue(zipUrl.contains("frame"));

        HttpURLConnection connection = (HttpURLConnection) new URL(zipUrl + "?t=1").openConnection();
        int length = connection.getContentLength();
        connection.disconnect();
        assertTrue(length > 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File folder = new File(activity.getFilesDir(), "Frame/Summer");
        folder.mkdirs();
        File zip = new File(folder, "Summer.zip");
        AtomicReference<Object> done = new AtomicReference<>();
        new DownloadFileAsync(zip.getPath(), activity, false, new DownloadFileAsync.PostDownload() {
            @Override
            public void onDownloaded(File downloadedFile) {
                done.set(downloadedFile);
            }

            @Override
            public void onError() {
                done.set("error");
            }
        }).execute(zipUrl);
        long end = System.currentTimeMillis() + 10000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals(zip, done.get());
        assertEquals(length, zip.length());

        new Decompress(activity, zip, folder.getPath(), "Summer.zip").unzip();
        String mini = summer.content.urlMini.substring(summer.content.urlMini.lastIndexOf('/') + 1);
        for (int j = summer.content.idStart; j <= summer.content.idFinish; j++) {
            assertNotNull(BitmapFactory.decodeFile(new File(folder, mini + j + summer.content.imgType).getPath()));
        }
        assertTrue(zip.exists());
    }
}
