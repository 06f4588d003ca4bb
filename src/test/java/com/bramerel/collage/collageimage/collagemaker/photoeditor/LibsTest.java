/*
 * Checks two libraries the app reaches through its own code. An image loaded by MyImageLoader must
 * reach an ImageView as a bounded bitmap with the photo's colours. A PackageObject inserted
 * through PackageDownloadedRepository must be found again by URL through the Room DAO's LiveData,
 * while an unknown URL must yield null. Both results arrive after the call returns, so each test
 * polls with AppTestSupport.idleUntil under a ten-second limit. NATIVE graphics mode gives decoded
 * bitmaps real pixels for the colour checks.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.DatabasePackageDownloaded;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageDownloadedRepository;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.downloadManager.PackageObject;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The libraries the app works through: Glide via GlideApp and the Room database "List Download". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibsTest {

    @Test
    public void glideAppLoadsAnImageIntoAnImageView() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The source photo is 200 by 100; the size and colour checks below depend on these
        // figures.
        File photo = AppTestSupport.makePhoto(activity.getCacheDir(), "glide.jpg", 200, 100, Color.BLUE);
        ImageView view = new ImageView(activity);

        // through GlideApp, whose cast throws unless Glide hands out the app's GlideRequests
        MyImageLoader.loadUrlSized(photo.getAbsolutePath(), view);

        // The decode finishes off the test thread, so the test waits specifically for a
        // BitmapDrawable before reading pixels.
        assertTrue(AppTestSupport.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable, 10000));
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The loader must shrink the image: a 200 by 100 source has to come out no larger than 80
        // on either side.
        assertTrue(shown.getWidth() <= 80 && shown.getHeight() <= 80);
        // the photo's right half is blue, its left half white
        int right = shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2);
        int left = shown.getPixel(shown.getWidth() / 8, shown.getHeight() / 2);
        // The thresholds leave room for JPEG and scaling drift. Blue means a high blue channel
        // with low red, and white means both red and blue are high.
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60);
        assertTrue(Color.red(left) > 200 && Color.blue(left) > 200);
    }

    @Test
    public void listDownloadStoresAPackageAndFindsItByUrl() throws Exception {
        // The URL is the lookup key, and the location is the value expected back.
        String url = "http://data.example/c/sticker/Emoji/Emoji.zip";
        new PackageDownloadedRepository(RuntimeEnvironment.getApplication())
                .insertPackage(new PackageObject(url, "/data/Sticker/Emoji/Emoji.zip"));

        AtomicReference<PackageObject> found = new AtomicReference<>();
        DatabasePackageDownloaded.getInstance(RuntimeEnvironment.getApplication()).getDao()
                .findByUrl(url).observeForever(found::set);
        assertTrue(AppTestSupport.idleUntil(() -> found.get() != null, 10000));
        assertEquals("/data/Sticker/Emoji/Emoji.zip", found.get().getDownloadLocation());
        // An id above zero shows that the database assigned the row its key on insert.
        assertTrue(found.get().getId() > 0);

        // A list records every emission, so an emitted null can be told apart from no emission at
        // all, which an AtomicReference left at null could not show.
        List<PackageObject> none = new ArrayList<>();
        DatabasePackageDownloaded.getInstance(RuntimeEnvironment.getApplication()).getDao()
                .findByUrl("http://data.example/c/sticker/Other/Other.zip").observeForever(none::add);
        assertTrue(AppTestSupport.idleUntil(() -> !none.isEmpty(), 10000));
        // A URL that was never inserted is delivered as a single null value.
        assertNull(none.get(0));
    }
}
