/*
 * Robolectric tests for the screen that lays spiral packs, text and blur over a photo and saves
 * the result as a JPEG. openWithPhoto builds the screen with a photo path extra and lets onCreate
 * run with System.exit vetoed. It then invokes the screen's private set-up methods by name and
 * moves it to visible. Finally it feeds the decoded photo to the screen's image request listener
 * and waits for the progress overlay to hide. Tests then click controls and inspect the shown
 * drawables, the JPEG written to public storage and the intent that is started. Two statics,
 * DeeplabModel's instance and WorkSpace.workspaceLayout, are shared across tests and reset in
 * tearDown.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.field;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.DetailImageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral.Spiraltem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.BarrelBlurFilter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.BlurFilterEntity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.GPUImageFilterTools;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect.GlitchShaderFilter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.StickerImageView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.EditorFrameFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.EditorOverlayFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.EditorSpiralFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.OptionSpiralFragment;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.TabAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.segmentation.DeeplabInterface;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.segmentation.DeeplabModel;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyMultiTouchListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * SpiralActivity's package-name gate finishes the screen and ends the process. Each test runs
 * create() with System.exit refused (a security manager that vetoes only the exit), checks the
 * gate's outcome (finish() and exit(0)), and then drives the parts behind the gate on that
 * instance: super.onCreate and setContentView ran before the gate, so the layout and the fragment
 * host are there; the view binding, click wiring and the photo hand-over are the screen's own
 * methods, and so is the blur list and slider set-up. The wiring written inline in onCreate after
 * the gate (effect list, adjust sliders, the Glide request) cannot run in a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpiralTest {

    /**
     * Carries the status handed to System.exit so that createBehindGate can read it back from the
     * exception's cause chain. It is a SecurityException, the kind checkExit throws, so the exit
     * call aborts instead of stopping the JVM.
     */
    private static final class ExitRefused extends SecurityException {
        final int status;

        ExitRefused(int status) {
            this.status = status;
        }
    }

    /**
     * Clears the two statics a test can leave set: the fake model from the segmentation test and
     * the workspace layout that the text test reads.
     */
    @After
    public void tearDown() throws Exception {
        setStatic(DeeplabModel.class, "instance", null);
        WorkSpace.workspaceLayout = null;
    }

    /** A pack from the content server is downloaded, unzipped, laid behind and over the photo, and saved. */
    @Test
    public void spiralPackAppliedAndSaved() throws Exception {
        AppTestSupport.server();
        // The photo's colour is green so that the final check above the square layers can tell the
        // photo apart from the pack's layers.
        SpiralActivity activity = openWithPhoto(Color.rgb(40, 160, 60));

        click(activity, R.id.btnspiral);
        OptionSpiralFragment panel = activity.spiralFragment;
        TabAdapter tabs = (TabAdapter) field(panel, "tabAdapter");
        // The tab titles arrive asynchronously from the content server, so this polls for up to 10
        // seconds until a "Neon" tab is listed.
        assertTrue(AppTestSupport.idleUntil(() -> tabs.getTitles().contains("Neon"), 10000));
        ((ViewPager) activity.findViewById(R.id.vpData)).setCurrentItem(tabs.getTitles().indexOf("Neon"));
        EditorSpiralFragment neon = (EditorSpiralFragment) tabs.getFragmentByTitle("Neon");
        assertTrue(AppTestSupport.waitFor(() -> neon.recyclerView != null));
        // Rows are bound only after layout, so the test waits for the view holder at position 0
        // before clicking it.
        assertTrue(AppTestSupport.waitFor(() -> neon.recyclerView.findViewHolderForAdapterPosition(0) != null));
        // In this panel the click listener sits on the row's laymain child, not on the itemView.
        neon.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.laymain).performClick();

        ImageView back = activity.findViewById(R.id.setback);
        ImageView front = activity.findViewById(R.id.setfront);
        // The layers show only after the pack is fetched and unpacked, so the test waits on the
        // front image before reading either one.
        assertTrue(AppTestSupport.waitFor(() -> front.getDrawable() != null));
        // The pack is unpacked under the files dir as Spiral/Neon/n1. Comparing the centre pixel
        // of each file with that of each ImageView proves back.png went behind and front.png went
        // on top.
        File pack = new File(activity.getFilesDir(), "Spiral/Neon/n1");
        int backColor = centre(BitmapFactory.decodeFile(new File(pack, "back.png").getPath()));
        int frontColor = centre(BitmapFactory.decodeFile(new File(pack, "front.png").getPath()));
        assertEquals(backColor, centre(((BitmapDrawable) back.getDrawable()).getBitmap()));
        assertEquals(frontColor, centre(((BitmapDrawable) front.getDrawable()).getBitmap()));

        File saveDir = Environment.getExternalStoragePublicDirectory("Photo Collage Maker");
        click(activity, R.id.imSave);
        AppTestSupport.idle();
        // listFiles returns null if the folder was never created, which the next assert catches.
        // Exactly one .jpg means a single Save wrote a single file.
        File[] saved = saveDir.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap result = BitmapFactory.decodeFile(saved[0].getPath());
        // the translucent front layer over the opaque back layer, which hides the photo
        float a = Color.alpha(frontColor) / 255f;
        // This is a source-over blend per channel. With a front alpha of 128, a is about 0.502, so
        // a front red of 200 over a back red of 0 expects about 100. assertClose allows 12 per
        // channel for JPEG loss.
        assertClose(Color.rgb(
                Math.round(Color.red(frontColor) * a + Color.red(backColor) * (1 - a)),
                Math.round(Color.green(frontColor) * a + Color.green(backColor) * (1 - a)),
                Math.round(Color.blue(frontColor) * a + Color.blue(backColor) * (1 - a))), centre(result));
        // above the square layers the photo shows (its right half is the colour)
        assertClose(Color.rgb(40, 160, 60), result.getPixel(result.getWidth() * 3 / 4, 2));

        // A one-element array lets the lambda keep the intent it polls for. getNextStartedActivity
        // consumes the intent, so it must be stored on the first non-null read.
        Intent[] started = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        Intent detail = started[0];
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        // The extra's value is the same string as its key; the detail screen uses it to tell which
        // editor saved the file.
        assertEquals("SAVE_BY_SPIRAL", detail.getStringExtra("SAVE_BY_SPIRAL"));
        assertEquals(android.net.Uri.fromFile(saved[0]).toString(), detail.getStringExtra("imageUri"));
    }

    /** Text typed in the text panel is placed on the photo by Done and is in the saved JPEG. */
    @Test
    public void typedTextPlacedAndSaved() throws Exception {
        SpiralActivity activity = openWithPhoto(Color.BLUE);
        RelativeLayout imageLayout = activity.findViewById(R.id.layimage);
        // This is the baseline before any text is added. The loop below reads both bitmaps at the
        // same coordinates, so the saved JPEG must have the same size as this layout bitmap.
        Bitmap before = MyUtils.getLayoutBitmap(imageLayout);
        click(activity, R.id.btntext);
        ((EditText) activity.findViewById(R.id.edittextText)).setText("Hello");
        click(activity, R.id.imDone);

        // Done puts the text as a StickerImageView, and the test expects it as the first child of
        // the static workspace layout.
        StickerImageView text = (StickerImageView) WorkSpace.workspaceLayout.getChildAt(0);
        assertEquals("Hello", text.getText());
        click(activity, R.id.imSave);
        File[] saved = Environment.getExternalStoragePublicDirectory("Photo Collage Maker").listFiles((dir, name) -> name.endsWith(".jpg"));
        Bitmap result = BitmapFactory.decodeFile(saved[0].getPath());
        int changed = 0;
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                // The photo is blue, so text drawn over it lowers the blue channel. A pixel counts
                // when its blue drops by more than 60; for example, 255 falling to 180 is -75 and
                // counts.
                changed += Color.blue(result.getPixel(x, y)) - Color.blue(before.getPixel(x, y)) < -60 ? 1 : 0;
            }
        }
        // More than 50 such pixels are required, so a few JPEG artefacts alone cannot pass the
        // test.
        assertTrue("pixels of the text " + changed, changed > 50);
    }

    /** In blur mode the "Normal" row stack-blurs the photo; Save writes it as a JPEG and opens the detail screen. */
    @Test
    public void normalBlurSaved() throws Exception {
        SpiralActivity activity = openWithPhoto(new Intent().putExtra("OPEN_BY_BLUR", "OPEN_BY_BLUR"), Color.BLACK);
        // onCreate's blur branch (after the gate) moves the option bar's first child, the blur option, second
        ViewGroup bar = activity.findViewById(R.id.llOptionBottom);
        // Reproduce that reorder by hand: child 0 is taken out and put back at index 1, so the
        // spiral button comes first, as the two asserts check.
        View blurOption = bar.getChildAt(0);
        bar.removeView(blurOption);
        bar.addView(blurOption, 1);
        assertEquals(R.id.btnspiral, bar.getChildAt(0).getId());
        assertEquals(R.id.btnBlur, bar.getChildAt(1).getId());
        click(activity, R.id.btnBlur);
        // Row 0 of the blur list is the "Normal" stack blur, as blurEntityList checks.
        AppTestSupport.clickRow((RecyclerView) activity.findViewById(R.id.recyclerViewBlur), 0, R.id.laymain);

        click(activity, R.id.imSave);
        File[] saved = Environment.getExternalStoragePublicDirectory("Photo Collage Maker").listFiles((dir, name) -> name.endsWith(".jpg"));
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap result = BitmapFactory.decodeFile(saved[0].getPath());
        // the photo's sharp white|black edge at mid-width is softened into a wide grey ramp
        int grey = 0;
        for (int x = 0; x < result.getWidth(); x++) {
            int red = Color.red(result.getPixel(x, result.getHeight() / 2));
            // A pixel counts as grey when its red value lies strictly between 30 and 225. More
            // than 10 of them across the middle row means the edge has been spread over many
            // pixels.
            grey += red > 30 && red < 225 ? 1 : 0;
        }
        assertTrue("grey pixels " + grey, grey > 10);

        Intent[] started = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        Intent detail = started[0];
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        // The blur path tags its result with SAVE_BY_BLUR, where the spiral path uses
        // SAVE_BY_SPIRAL.
        assertEquals("SAVE_BY_BLUR", detail.getStringExtra("SAVE_BY_BLUR"));
        assertEquals(android.net.Uri.fromFile(saved[0]).toString(), detail.getStringExtra("imageUri"));
    }

    /** The blur strength slider shows before any blur is picked; moving it then leaves the photo as it is. */
    @Test
    public void blurStrengthMovedBeforeAnyBlurKeepsThePhoto() throws Exception {
        SpiralActivity activity = openWithPhoto(new Intent().putExtra("OPEN_BY_BLUR", "OPEN_BY_BLUR"), Color.BLACK);
        click(activity, R.id.btnBlur);
        SeekBar strength = activity.findViewById(R.id.seekBlurFilter);
        // isShown is true only if the slider and all of its ancestors are visible.
        assertTrue(strength.isShown());
        ImageView photo = activity.findViewById(R.id.setmainimg);
        Object shown = photo.getDrawable();
        strength.setProgress(60);
        AppTestSupport.idle();
        // The check compares references, so any new drawable set on the photo, even one that looks
        // the same, fails the test.
        assertTrue(photo.getDrawable() == shown);
    }

    /** Of a downloaded pack's layers, layerOrder -1 goes behind the person, 1 over it, others are ignored; the two move together. */
    @Test
    public void layerOrderPicksBackAndFront() throws Exception {
        SpiralActivity activity = openWithPhoto(Color.GRAY);
        // The folder is built by hand: an empty zip named after the pack, plus the three PNGs that
        // the JSON layerPaths name by file name, all under the "Local" category passed below.
        File folder = new File(activity.getFilesDir(), "Spiral/Local/p1");
        folder.mkdirs();
        new FileOutputStream(new File(folder, "p1.zip")).close();
        // Red goes with order -1, blue with 1 and green with 0. So the back layer should be red,
        // the front layer blue, and green should be used nowhere.
        writePng(new File(folder, "a.png"), Color.RED);
        writePng(new File(folder, "b.png"), Color.BLUE);
        writePng(new File(folder, "c.png"), Color.GREEN);
        // The layers are listed out of order, so the back and front must be chosen by layerOrder
        // and not by position in the list.
        ArrayList<Spiraltem> items = new Gson().fromJson("[{\"iconPath\":\"spiral/p1/icon.png\","
                + "\"urlZipLayer\":\"spiral/p1/p1.zip\",\"colored\":true,\"layers\":["
                + "{\"layerOrder\":1,\"layerPath\":\"spiral/p1/b.png\"},"
                + "{\"layerOrder\":0,\"layerPath\":\"spiral/p1/c.png\"},"
                + "{\"layerOrder\":-1,\"layerPath\":\"spiral/p1/a.png\"}]}]",
                new TypeToken<ArrayList<Spiraltem>>() { }.getType());
        EditorSpiralFragment editor = EditorSpiralFragment.newInstance(activity, items, AppTestSupport.server().getBaseUrl() + "/c/", false, false, "Local");
        // commitNow attaches the fragment at once, so its recycler exists before the wait below.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.flSpiral, editor).commitNow();
        // The fragment is attached directly rather than through the spiral button, so its
        // containers are made visible by hand for the list to lay out.
        activity.findViewById(R.id.layspiral).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.flSpiral).setVisibility(View.VISIBLE);
        assertTrue(AppTestSupport.waitFor(() -> editor.recyclerView.findViewHolderForAdapterPosition(0) != null));
        // In this list the row's itemView itself takes the click.
        editor.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        ImageView back = activity.findViewById(R.id.setback);
        ImageView front = activity.findViewById(R.id.setfront);
        assertEquals(Color.RED, centre(((BitmapDrawable) back.getDrawable()).getBitmap()));
        assertEquals(Color.BLUE, centre(((BitmapDrawable) front.getDrawable()).getBitmap()));

        // dragging the back layer takes the front layer along
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 150, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 150, 0));
        // The finger moves from (100, 100) to (130, 150), a change of (30, 50). Both layers must
        // be translated by exactly that amount.
        assertEquals(30f, back.getTranslationX(), 0.01f);
        assertEquals(50f, back.getTranslationY(), 0.01f);
        assertEquals(30f, front.getTranslationX(), 0.01f);
        assertEquals(50f, front.getTranslationY(), 0.01f);
    }

    /** The pack, frame and overlay lists that the system recreates, as after a rotation, still list their items. */
    @Test
    public void listsRecreatedByTheSystemStillListTheirItems() {
        String base = AppTestSupport.server().getBaseUrl() + "/c/";
        // One pack with an empty layer list; the test only needs the row count to survive.
        ArrayList<Spiraltem> packs = new Gson().fromJson("[{\"iconPath\":\"spiral/p1/icon.png\",\"urlZipLayer\":\"spiral/p1/p1.zip\",\"layers\":[]}]",
                new TypeToken<ArrayList<Spiraltem>>() { }.getType());
        // A single frame URL serves as the item list for both the frame and the overlay fragment,
        // so each adapter should report 1.
        ArrayList<String> images = new ArrayList<>(Collections.singletonList(base + "frame/Summer/orig/frame_1.png"));
        // A bare FragmentActivity is used as host; setup takes it through create, start and
        // resume.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        File zip = new File(host.get().getFilesDir(), "Summer.zip");
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EditorSpiralFragment.newInstance(host.get(), packs, base, false, false, "Local"), "packs")
                .add(android.R.id.content, EditorFrameFragment.newInstance(host.get(), images, zip, "Summer"), "frames")
                .add(android.R.id.content, EditorOverlayFragment.newInstance(host.get(), images, zip, "Summer"), "overlays").commitNow();
        // recreate destroys the activity and builds a new one. The fragment manager restores the
        // fragments under their tags, so the item lists must survive that rebuild for the counts
        // to stay at 1.
        host.recreate();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        assertEquals(1, ((EditorSpiralFragment) fragments.findFragmentByTag("packs")).recyclerView.getAdapter().getItemCount());
        assertEquals(1, ((EditorFrameFragment) fragments.findFragmentByTag("frames")).recyclerView.getAdapter().getItemCount());
        assertEquals(1, ((EditorOverlayFragment) fragments.findFragmentByTag("overlays")).recyclerView.getAdapter().getItemCount());
    }

    /** A one-finger drag over several moves keeps the layer under the finger. */
    @Test
    public void layerFollowsTheFingerOverSeveralMoves() {
        // The view is not attached to anything; the listener acts only through the touch events
        // dispatched to it.
        View layer = new View(RuntimeEnvironment.getApplication());
        layer.setOnTouchListener(new MyMultiTouchListener(false));
        // the finger goes from (100, 100) to (130, 150) and on to (160, 200) in the parent; the
        // layer gets each point in its own coordinates, which move with it
        drag(layer, MotionEvent.ACTION_DOWN, 100, 100);
        drag(layer, MotionEvent.ACTION_MOVE, 130, 150);
        drag(layer, MotionEvent.ACTION_MOVE, 160, 200);
        drag(layer, MotionEvent.ACTION_UP, 160, 200);
        // The total is the finger's whole travel: 160 - 100 = 60 across and 200 - 100 = 100 down.
        assertEquals(60f, layer.getTranslationX(), 0.01f);
        assertEquals(100f, layer.getTranslationY(), 0.01f);
    }

    /**
     * Converts a point given in parent coordinates to the layer's own coordinates by subtracting
     * its current translation. For example, after the first move (translation 30, 50), the parent
     * point (160, 200) arrives as (130, 150).
     */
    private static void drag(View layer, int action, float x, float y) {
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x - layer.getTranslationX(), y - layer.getTranslationY(), 0));
    }

    /** The photo goes to the model scaled so its longer side is the model's input size; its mask cuts the person out. */
    @Test
    public void segmentationScalesToModelInputAndCutsOut() throws Exception {
        // Records the width and height of each bitmap handed to the fake model, so the test can
        // check how many calls were made and at what size.
        List<int[]> inputs = new ArrayList<>();
        // The fake is written into the static field before the screen opens, so the segmentation
        // step started by the listener uses it.
        setStatic(DeeplabModel.class, "instance", new DeeplabInterface() {
            public int getInputSize() {
                return 513;
            }

            public Bitmap segment(Bitmap bitmap) {
                inputs.add(new int[]{bitmap.getWidth(), bitmap.getHeight()});
                Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // The mask is opaque black on the left half. The rest stays fully transparent,
                // because createBitmap starts every pixel at zero.
                for (int x = 0; x < bitmap.getWidth() / 2; x++) {
                    for (int y = 0; y < bitmap.getHeight(); y++) {
                        mask.setPixel(x, y, Color.BLACK);
                    }
                }
                return mask;
            }

            public boolean initialize(Context context) {
                return true;
            }

            public boolean isInitialized() {
                return true;
            }
        });
        SpiralActivity activity = openWithPhoto(Color.rgb(200, 30, 30));

        Bitmap base = (Bitmap) field(activity, "scaledBitmap");
        assertEquals(1, inputs.size());
        int[] in = inputs.get(0);
        // The longer side must equal the input size. For example, a fitted photo with a 3:4 shape
        // becomes about 385 by 513.
        assertEquals(513, Math.max(in[0], in[1]));
        // Aspect ratios are compared with a 0.02 tolerance, which absorbs rounding to whole
        // pixels.
        assertEquals((float) base.getWidth() / base.getHeight(), (float) in[0] / in[1], 0.02f);
        // The cut-out must come back at the fitted photo's size, not at the model's 513 scale.
        Bitmap cutOut = activity.effectBitmap;
        assertEquals(base.getWidth(), cutOut.getWidth());
        // A quarter of the width lies in the mask's opaque half, so that pixel must be kept at
        // alpha 255. Three quarters lies in the transparent half, so that pixel must be cleared to
        // 0.
        assertEquals(255, Color.alpha(cutOut.getPixel(base.getWidth() / 4, base.getHeight() / 2)));
        assertEquals(0, Color.alpha(cutOut.getPixel(base.getWidth() * 3 / 4, base.getHeight() / 2)));
        // The check compares references: the person image must show this very bitmap and not a
        // copy of it.
        assertTrue(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.setimg)).getDrawable()).getBitmap() == cutOut);
    }

    /** Without the model (no weights, no native TensorFlow here) the photo stays whole and the screen goes on. */
    @Test
    public void withoutModelThereIsNoCutOut() throws Exception {
        SpiralActivity activity = openWithPhoto(Color.BLUE);
        // A null effect bitmap means no cut-out was made. A hidden progress overlay means the
        // screen did not stay waiting for one.
        assertTrue(activity.effectBitmap == null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layprogress).getVisibility());
        assertTrue(!DeeplabModel.getInstance().isInitialized());
    }

    /** Offline, the frame and overlay panels list the packs on disk, less a folder whose zip a failed unpacking removed. */
    @Test
    public void offlinePanelsSkipAPackFolderWithoutItsZip() throws Exception {
        // The base URL is saved so the finally block can restore it for later tests.
        String base = AppTestSupport.server().getBaseUrl();
        SpiralActivity activity = openWithPhoto(Color.GRAY);
        // The same folders are made for both types: Good holds its zip plus an image, while Broken
        // holds only an image.
        for (String type : new String[]{"Frame", "Overlay"}) {
            File good = new File(activity.getFilesDir(), type + "/Good");
            good.mkdirs();
            new FileOutputStream(new File(good, "Good.zip")).close();
            writePng(new File(good, "1.png"), Color.RED);
            new File(activity.getFilesDir(), type + "/Broken").mkdirs();
            writePng(new File(activity.getFilesDir(), type + "/Broken/1.png"), Color.RED);
        }
        // The content base now points to a loopback port the request cannot reach, so the panels
        // must fall back to the folders on disk.
        System.setProperty("collage.content.base", "http://127.0.0.1:1");
        try {
            click(activity, R.id.btnframe);
            TabAdapter frames = (TabAdapter) field(activity.frameFragment, "tabAdapter");
            assertTrue(AppTestSupport.idleUntil(() -> frames.getTitles().contains("Good"), 10000));
            assertTrue(!frames.getTitles().contains("Broken"));
            click(activity, R.id.btnoverlay);
            TabAdapter overlays = (TabAdapter) field(activity.overlayFragment, "tabAdapter");
            assertTrue(AppTestSupport.idleUntil(() -> overlays.getTitles().contains("Good"), 10000));
            assertTrue(!overlays.getTitles().contains("Broken"));
        } finally {
            System.setProperty("collage.content.base", base);
        }
    }

    /** Row 0 is the stack blur ("Normal"); the shader rows are rebuilt per strength, the others adjusted. */
    @Test
    @SuppressWarnings("unchecked")
    public void blurEntityList() throws Exception {
        // Only onCreate is run, with no photo; initBlurFilters is then invoked alone to build the
        // list.
        SpiralActivity activity = createBehindGate(new Intent()).get();
        call(activity, "initBlurFilters");
        List<BlurFilterEntity> list = (List<BlurFilterEntity>) field(activity, "blurFilterEntities");
        assertEquals(12, list.size());
        assertEquals("Normal", list.get(0).name);
        assertEquals(GPUImageFilterTools.FilterType.NORMAL, list.get(0).filterType);
        assertEquals(GPUImageFilter.class, list.get(0).filter.getClass());
        for (BlurFilterEntity entity : list) {
            assertTrue(entity.thumbResId != 0);
            // The types matched here are rebuilt per strength: barrel, glitch, VHS and any LENS_
            // type. These and NORMAL must report no adjuster, and every other type must report
            // one.
            boolean rebuilt = entity.filterType.name().matches("BARREL_BLUR|GLITCH_BLUR|VHS_BLUR|LENS_.*");
            boolean adjustable = new GPUImageFilterTools.FilterAdjuster(entity.filter).canAdjust();
            // The entity's name is the assert message, so a failure names the row that broke the
            // rule.
            assertEquals(entity.name, !rebuilt && entity.filterType != GPUImageFilterTools.FilterType.NORMAL, adjustable);
        }
        assertTrue(find(list, GPUImageFilterTools.FilterType.BARREL_BLUR).filter instanceof BarrelBlurFilter);
        assertTrue(find(list, GPUImageFilterTools.FilterType.GLITCH_BLUR).filter instanceof GlitchShaderFilter);
    }

    // ---- driving the screen behind the gate

    private static ActivityController<SpiralActivity> createBehindGate(Intent intent) {
        // Setting the class makes the intent target the screen whatever it was built with.
        intent.setClass(RuntimeEnvironment.getApplication(), SpiralActivity.class);
        ActivityController<SpiralActivity> controller = Robolectric.buildActivity(SpiralActivity.class, intent);
        // The previous manager is restored in finally, so the vetoing manager never outlives this
        // call.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission grants everything else, such as reflection and file access,
            // so only the exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here aborts System.exit, and the exception unwinds out of onCreate
                // through create().
                throw new ExitRefused(status);
            }
        });
        Integer status = null;
        try {
            controller.create();
        } catch (RuntimeException e) {
            // The exception can arrive wrapped, so the whole cause chain is searched. Any other
            // RuntimeException leaves status null, and the assert below then fails.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitRefused) {
                    status = ((ExitRefused) t).status;
                }
            }
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals("the gate ends the process", Integer.valueOf(0), status);
        assertTrue("the gate finishes the screen", controller.get().isFinishing());
        // The controller is returned in the created state; callers move it through start, resume
        // and visible themselves.
        return controller;
    }

    /** Binds the screen, shows it, and hands it a photo the way its Glide listener does (fit, then segmentation). */
    private static SpiralActivity openWithPhoto(int color) throws Exception {
        return openWithPhoto(new Intent(), color);
    }

    private static SpiralActivity openWithPhoto(Intent intent, int color) throws Exception {
        // This is a 600 by 800 photo in the cache's "in" folder; its path reaches the screen
        // through the KEY_DATA_EDITOR extra.
        File photo = AppTestSupport.makePhoto(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in"), "p.jpg", 600, 800, color);
        ActivityController<SpiralActivity> controller = createBehindGate(intent.putExtra("KEY_DATA_EDITOR", photo.getPath()));
        SpiralActivity activity = controller.get();
        // The private set-up methods are invoked by name through call, so renaming one breaks
        // these tests only at run time.
        call(activity, "initSpiralViews");
        call(activity, "adjustImageLayout");
        call(activity, "setClickListeners");
        call(activity, "initBlurControls");
        // The lifecycle is advanced only after set-up, so views, clicks and blur controls exist by
        // the time the screen resumes.
        controller.start().resume().visible();
        AppTestSupport.idle();
        // The listener class is loaded by name, and its constructor is opened with setAccessible,
        // so it needs only to take the activity.
        Class<?> listenerClass = Class.forName("com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralImageRequestListener");
        Constructor<?> constructor = listenerClass.getDeclaredConstructor(SpiralActivity.class);
        constructor.setAccessible(true);
        Object listener = constructor.newInstance(activity);
        Method ready = listenerClass.getDeclaredMethod("onResourceReady", Bitmap.class, Object.class, Target.class, DataSource.class, boolean.class);
        ready.setAccessible(true);
        // These are Glide's onResourceReady arguments: the bitmap, the model (the path), a null
        // target, a LOCAL source and a first-resource flag of true.
        ready.invoke(listener, BitmapFactory.decodeFile(photo.getPath()), photo.getPath(), null, DataSource.LOCAL, true);
        View progress = activity.findViewById(R.id.layprogress);
        // The hidden progress overlay marks the end of the photo hand-over, with or without a
        // cut-out; the wait lasts up to 10 seconds.
        assertTrue(AppTestSupport.idleUntil(() -> progress.getVisibility() == View.INVISIBLE, 10000));
        return activity;
    }

    private static void click(SpiralActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs the work the click posted, so callers can assert straight
        // away.
        AppTestSupport.idle();
    }

    /**
     * Returns the first entity of the given type, or null if none; a caller that reads .filter on
     * null fails with an exception.
     */
    private static BlurFilterEntity find(List<BlurFilterEntity> list, GPUImageFilterTools.FilterType type) {
        for (BlurFilterEntity entity : list) {
            if (entity.filterType == type) {
                return entity;
            }
        }
        return null;
    }

    private static int centre(Bitmap bitmap) {
        // Integer division picks the centre; on the 8 by 8 layer images that is pixel (4, 4).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Colours are compared per channel within 12 to absorb JPEG loss; alpha is not compared. The
     * hex pair in the message shows both colours on failure.
     */
    private static void assertClose(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(message, Color.red(expected), Color.red(actual), 12);
        assertEquals(message, Color.green(expected), Color.green(actual), 12);
        assertEquals(message, Color.blue(expected), Color.blue(actual), 12);
    }

    private static void writePng(File file, int color) throws Exception {
        // A solid 8 by 8 image is enough for every centre-pixel check. PNG ignores the quality
        // value, so the colour is stored exactly.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Object call(Object target, String name) throws Exception {
        // Only methods declared on the runtime class and taking no arguments are found; an
        // inherited method would throw NoSuchMethodException.
        Method m = target.getClass().getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(target);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        // A null target is what Field.set takes for a static field.
        f.set(null, value);
    }
}
