/*
 * Checks that APIServiceWrapper's frame, font, spiral and sticker fetches each deliver a parsed
 * object whose contents come from the local test server that AppTestSupport.server() provides.
 * Each request gets a listener from into(), which stores either the parsed response or the ANError
 * in its own AtomicReference. await() then idles the app until that reference is filled. A failed
 * request therefore surfaces as a ClassCastException at the cast, not as a hang. The four requests
 * run one after another, each finishing before the next starts.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.APIResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request.FontResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.SpiralResponse;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.model.Gifs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The content lists come from the stand-in server the setting points at. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentServerTest {
    /**
     * Prefix that the spiral file name is appended to, giving the full URL passed to
     * getSpiralData.
     */
    private static final String DATA = "https://data.example/202007collagemakerlayout/data/40917_";

    /**
     * Both callbacks write the same reference, so await returns whichever outcome arrives. T only
     * fixes what the caller's later cast expects.
     */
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

    /**
     * Fails the test if nothing is stored within the 10000 limit given to idleUntil. The returned
     * object may be an ANError rather than a response.
     */
    private static Object await(AtomicReference<Object> result) throws Exception {
        assertTrue(AppTestSupport.idleUntil(() -> result.get() != null, 10000));
        return result.get();
    }

    @Test
    public void everyListArrivesDecryptedFromTheServerTheSettingNames() throws Exception {
        // The frame list's urlRoot is expected to be the local server's base URL plus "/c/", even
        // though the request below names a different host.
        String root = AppTestSupport.server().getBaseUrl() + "/c/";
        APIServiceWrapper api = APIServiceWrapper.getInstance(RuntimeEnvironment.getApplication());

        AtomicReference<Object> frames = new AtomicReference<>();
        // The URL names a full file on another host, yet the assertions expect the local server's
        // frame data.
        api.getApiData("https://content.example/202007collagemakerlayout/data/40917_frame_data.json", into(frames));
        APIResponse frameList = (APIResponse) await(frames);
        assertEquals(root, frameList.urlRoot);
        assertEquals("Summer_1", frameList.data.get(0).eventName);
        // idFinish is read from the first event's content, so nested objects must be parsed as
        // well as the top level.
        assertEquals(3, frameList.data.get(0).content.idFinish);

        AtomicReference<Object> fonts = new AtomicReference<>();
        // getFonts takes no URL, so the font list location comes from inside APIServiceWrapper.
        api.getFonts(into(fonts));
        assertEquals("Handy", ((FontResponse) await(fonts)).data.get(0).content.get(0).title);

        AtomicReference<Object> spirals = new AtomicReference<>();
        api.getSpiralData(DATA + "spriral_data.json", into(spirals));
        SpiralResponse spiralList = (SpiralResponse) await(spirals);
        assertEquals("Neon", spiralList.data.get(0).nameType);
        // A layerOrder of -1 must survive parsing, so negative values are kept as they are.
        assertEquals(-1, spiralList.data.get(0).content.get(0).layers.get(0).layerOrder);

        AtomicReference<Object> birthday = new AtomicReference<>();
        // Stickers arrive as a bare ArrayList of Gifs rather than a response wrapper, hence the
        // unchecked cast below.
        api.getStickers("101", into(birthday));
        @SuppressWarnings("unchecked")
        ArrayList<Gifs> categories = (ArrayList<Gifs>) await(birthday);
        // Image links in the sticker list are expected to point at the local server's base URL.
        assertTrue(categories.get(0).getImageArray().get(0).startsWith(AppTestSupport.server().getBaseUrl()));
    }
}
