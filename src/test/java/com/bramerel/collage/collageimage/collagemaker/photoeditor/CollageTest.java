/*
 * Drives the collage flow end to end under Robolectric: the photo picker, the collage editor in
 * grid, frame and sticker modes, saving, and the result screen. `setUp` installs a fake MediaStore
 * and content server from AppTestSupport, grants storage and camera permissions, and fixes a
 * Pictures/Trip folder for the generated photos. Helpers write and index the photos, build the
 * `CollageActivityNew` launch intent, and take started intents from AppTestSupport's queue. Much
 * of the checked state sits in static `WorkSpace` fields (grid view, cell URIs, workspace layout,
 * collage size), which each launch reassigns. `saveAndCheck` is the shared tail: it taps Save and
 * verifies the written JPEG, its folder and its MediaStore row.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.CollageActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.DetailImageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.PickImageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.CustomImageView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.GridImagesViewSimple;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.StickerImageView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.ImagePickerItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.myadapter.TabAdapter;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.ui.activities.PhotoEditorActivity;

/**
 * The grid, frame and sticker collage: picker, collage editor, save, result screen. The picker and
 * the editor close at once on their package-name check (finish() only), so each screen is driven
 * on past it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /**
     * Folder under the public Pictures directory where `photos` writes; it is set in `setUp`
     * before each test.
     */
    private File photoDir;
    /**
     * Fake MediaStore whose `rows` map holds file paths as values; the save checks look the saved
     * path up there.
     */
    private AppTestSupport.MediaRows mediaStore;

    @Before
    public void setUp() throws Exception {
        mediaStore = AppTestSupport.mediaStore();
        AppTestSupport.server();
        // Granted before every test; one test revokes read access again to see the picker stay
        // empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trip");
    }

    private ArrayList<String> photos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Even indices are red and odd ones blue, so p0 is red, p1 blue and p2 red, each
            // 320×240.
            paths.add(AppTestSupport.makePhoto(photoDir, "p" + i + ".jpg", 320, 240, i % 2 == 0 ? Color.RED : Color.BLUE).getAbsolutePath());
        }
        return paths;
    }

    /**
     * Registers each path with the fake MediaStore so the picker's query finds it; `photos` alone
     * does not, and tests that launch the collage directly skip this step.
     */
    private static void indexPhotos(List<String> paths) {
        for (String path : paths) {
            AppTestSupport.indexPhoto(path);
        }
    }

    /**
     * The picked paths travel under "KEY_DATA_RESULT"; a mode extra uses its own name as key and
     * value, e.g. "OPEN_BY_FRAME" → "OPEN_BY_FRAME", and null leaves the plain grid mode.
     */
    private static Intent collageIntent(List<String> paths, String openBy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivityNew.class);
        intent.putExtra("PICK_IMAGE_INTENT", "PICK_IMAGE_INTENT");
        intent.putStringArrayListExtra("KEY_DATA_RESULT", new ArrayList<>(paths));
        if (openBy != null) {
            intent.putExtra(openBy, openBy);
        }
        return intent;
    }

    /** How many grid cells show a photo rather than the 64-pixel empty-cell placeholder. */
    private static int photosShown(View grid) {
        int count = 0;
        for (CustomImageView cell : AppTestSupport.views(grid, CustomImageView.class)) {
            Drawable drawable = cell.getDrawable();
            // A cell counts only when its drawable is a BitmapDrawable wider than 64 px; any other
            // drawable, or a bitmap 64 px wide or less, counts as empty.
            count += drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() > 64 ? 1 : 0;
        }
        return count;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0; the event goes straight to `onTouchEvent`,
        // bypassing dispatch and any parent interception, and is recycled afterwards.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            // Try-with-resources closes the stream; the result is null when the file does not
            // decode.
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Intent startedFor(Class<?> cls) {
        Intent intent;
        // Drains the started-intent queue until an intent for `cls` turns up, so earlier intents
        // are consumed and lost; implicit intents with no component are skipped, and null is
        // returned once the queue is empty.
        while ((intent = AppTestSupport.nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Taps Save and checks the JPEG in the save folder, its MediaStore row and the result screen. */
    private Intent saveAndCheck(CollageActivityNew activity) throws Exception {
        activity.findViewById(R.id.imSaveCollage).performClick();
        // Lets the save work run out before the started intents are read.
        AppTestSupport.idle();
        Intent detail = startedFor(DetailImageActivity.class);
        assertNotNull("result screen started", detail);
        // "imageUri" holds the saved file's URI as a string, and its path is the file on disk.
        File saved = new File(Uri.parse(detail.getStringExtra("imageUri")).getPath());
        assertEquals(AppUtils.getInstance().getSaveDirectory(), saved.getParentFile());
        Bitmap bitmap = decode(saved);
        assertNotNull("a JPEG is written", bitmap);
        assertTrue(bitmap.getWidth() > 0);
        // The `rows` values are absolute paths, so the saved file's path must appear among them.
        assertTrue("MediaStore row", mediaStore.rows.containsValue(saved.getAbsolutePath()));
        return detail;
    }

    @Test
    public void gridCollageFromTwoPickedPhotosIsSavedAndShown() throws Exception {
        ArrayList<String> paths = photos(2);
        indexPhotos(paths);
        PickImageActivity picker = AppTestSupport.launch(PickImageActivity.class, new Intent()).get();
        RecyclerView list = picker.findViewById(R.id.rcvImagePicker);
        // The list first shows albums; once a row exists, row 0 (the one Trip album) is opened,
        // and the list then holds that album's two photos.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        AppTestSupport.clickRow(list, 0, R.id.layoutRoot);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        AppTestSupport.clickRow(list, 0, R.id.clImageParent);
        AppTestSupport.clickRow(list, 1, R.id.clImageParent);
        AppTestSupport.pauseBetweenTaps();
        picker.findViewById(R.id.imNextStep).performClick();
        Intent next = startedFor(CollageActivityNew.class);
        assertNotNull(next);
        List<String> picked = next.getStringArrayListExtra("KEY_DATA_RESULT");
        // The picker passes both picked paths on under the same key that `collageIntent` uses, in
        // any order.
        assertEquals(2, picked.size());
        assertTrue(picked.containsAll(paths));

        CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, next).get();
        assertTrue(WorkSpace.gridImagesView instanceof GridImagesViewSimple);
        // Two photos give grid number 1.
        assertEquals(1, WorkSpace.gridImagesView.getGridNumber());
        // `gridUris` follows the picked order, so cell 1 holds the second picked path.
        assertEquals(Uri.fromFile(new File(picked.get(1))), WorkSpace.gridUris[1]);
        assertTrue("photos loaded into the cells", AppTestSupport.idleUntil(() -> photosShown(WorkSpace.gridImagesView) == 2, 5000));
        Intent detail = saveAndCheck(collage);
        // each cell shows its photo centre-cropped: the photo's white half, then its red or blue one
        Bitmap saved = decode(new File(Uri.parse(detail.getStringExtra("imageUri")).getPath()));
        int w = saved.getWidth(), h = saved.getHeight();
        assertEquals(Color.WHITE, saved.getPixel(w / 8, h / 2) | 0x010101); // JPEG may give 254 for 255
        // 3w/8 falls in the left cell's coloured half and 7w/8 in the right cell's.
        int left = saved.getPixel(3 * w / 8, h / 2), right = saved.getPixel(7 * w / 8, h / 2);
        // Red plus blue above 200 with green below 60 accepts either a red or a blue pixel within
        // JPEG error.
        assertTrue(Color.red(left) + Color.blue(left) > 200 && Color.green(left) < 60);
        assertTrue(Color.red(right) + Color.blue(right) > 200 && Color.green(right) < 60);
        // Two booleans compared with != means exactly one cell is red-dominant, so the two cells
        // show different photos, in either order.
        assertTrue(Color.red(left) > Color.blue(left) != Color.red(right) > Color.blue(right));

        DetailImageActivity result = AppTestSupport.launch(DetailImageActivity.class, detail).get();
        assertTrue(!result.isFinishing());
    }

    @Test
    public void albumsAreListedOnceStorageAccessIsGranted() throws Exception {
        indexPhotos(photos(1));
        // With read access denied at launch, the picker lists nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PickImageActivity picker = AppTestSupport.launch(PickImageActivity.class, new Intent()).get();
        RecyclerView list = picker.findViewById(R.id.rcvImagePicker);
        AppTestSupport.idle();
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission callback is called directly with request code 1 and a granted result,
        // after which the albums load.
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
    }

    @Test
    public void closingTheShapePanelKeepsTheCommittedBorder() throws Exception {
        CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, collageIntent(photos(2), null)).get();
        // Border thickness as first drawn; it must be non-zero for the later equality to mean
        // anything.
        float border = WorkSpace.gridImagesView.getLineThinkness();
        assertTrue(border > 0);
        // only the corner slider moves before Done; Close on the next visit keeps the border
        collage.findViewById(R.id.tvShape).performClick();
        ((SeekBar) collage.findViewById(R.id.seekBarCorner)).setProgress(30);
        collage.findViewById(R.id.imDone).performClick();
        collage.findViewById(R.id.tvShape).performClick();
        collage.findViewById(R.id.imCLose).performClick();
        assertEquals(border, WorkSpace.gridImagesView.getLineThinkness(), 0.0001f);
        // The corner value committed by Done on the first visit survives the later Close.
        assertEquals(30f, WorkSpace.gridImagesView.getCornerRadious(), 0.0001f);
    }

    @Test
    public void frameCollageIsSavedWithThePickedFrame() throws Exception {
        // Frame mode opens with the frame panel already visible.
        CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, collageIntent(photos(2), "OPEN_BY_FRAME")).get();
        View framePanel = collage.findViewById(R.id.flFrame);
        assertEquals(View.VISIBLE, framePanel.getVisibility());
        // Takes the first list in the panel that has rows, taps its first thumbnail, and stops
        // after that one tap.
        for (RecyclerView list : AppTestSupport.views(framePanel, RecyclerView.class)) {
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                AppTestSupport.clickRow(list, 0, R.id.imThumbDefault);
                break;
            }
        }
        // Picking a frame sets a custom border bitmap on the grid view.
        assertNotNull("frame drawn over the grid", WorkSpace.gridImagesView.getCustomBorderBitmap());
        collage.findViewById(R.id.imDone).performClick();
        Intent detail = saveAndCheck(collage);
        // The save-mode extra follows the open-mode extra, again with key equal to value.
        assertEquals("SAVE_BY_FRAME", detail.getStringExtra("SAVE_BY_FRAME"));

        // "recreate" goes back to the picker in frame mode
        DetailImageActivity result = AppTestSupport.launch(DetailImageActivity.class, detail).get();
        result.findViewById(R.id.tvRecreate).performClick();
        Intent again = startedFor(PickImageActivity.class);
        assertEquals("OPEN_BY_FRAME", again.getStringExtra("OPEN_BY_FRAME"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void catfaceCollageIsSavedWithAStickerAndAText() throws Exception {
        // Catface mode opens with the sticker panel visible, and its first sticker is tapped.
        CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, collageIntent(photos(2), "OPEN_BY_CATFACE")).get();
        View stickerPanel = collage.findViewById(R.id.flSticker);
        assertEquals(View.VISIBLE, stickerPanel.getVisibility());
        AppTestSupport.clickRow((RecyclerView) stickerPanel.findViewById(R.id.rcvSticker), 0, R.id.imStickerIcon);

        collage.findViewById(R.id.tvText).performClick();
        AppTestSupport.idle();
        ((EditText) collage.findViewById(R.id.edittextText)).setText("Holiday");
        collage.findViewById(R.id.imDone).performClick();
        AppTestSupport.idle();

        List<String> texts = new ArrayList<>();
        // Every `StickerImageView` child of the workspace adds its `getText` value, so the image
        // sticker counts as well as the text one.
        for (int i = 0; i < WorkSpace.workspaceLayout.getChildCount(); i++) {
            if (WorkSpace.workspaceLayout.getChildAt(i) instanceof StickerImageView) {
                texts.add(((StickerImageView) WorkSpace.workspaceLayout.getChildAt(i)).getText());
            }
        }
        assertEquals("an image sticker and a text sticker", 2, texts.size());
        assertTrue(texts.contains("Holiday"));
        Intent detail = saveAndCheck(collage);
        assertEquals("SAVE_BY_CATFACE", detail.getStringExtra("SAVE_BY_CATFACE"));
    }

    @Test
    public void aCellIsReplacedWithAPhotoPickedForIt() throws Exception {
        ArrayList<String> paths = photos(3);
        CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, collageIntent(paths.subList(0, 2), null)).get();
        // Asks to replace cell 1; the collage starts the picker for a result under request code
        // 5098.
        collage.onRequestImage(1);
        ShadowActivity.IntentForResult request = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(5098, request.requestCode);

        // Only the third photo is indexed, after the collage has opened with the first two.
        indexPhotos(paths.subList(2, 3));
        // The picker is built from the exact intent the collage started, so it answers through its
        // result rather than by starting a new screen.
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rcvImagePicker);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        AppTestSupport.clickRow(list, 0, R.id.layoutRoot);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        int row = -1;
        for (int i = 0; i < 3; i++) {
            // Scans the three rows for the one holding the third photo's path, since no row order
            // is assumed; `row` stays -1 if none matches.
            row = paths.get(2).equals(((ImagePickerItem) ((MultiItemTypeAdapter) list.getAdapter()).getDatas().get(i)).getPathFile()) ? i : row;
        }
        AppTestSupport.pauseBetweenTaps();
        AppTestSupport.clickRow(list, row, R.id.clImageParent);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        // The picked path comes back under "KEY_PATH_FILE_RESULT".
        assertEquals(paths.get(2), data.getStringExtra("KEY_PATH_FILE_RESULT"));

        // Feeding the result back to the collage changes cell 1 only; cell 0 keeps the first
        // photo.
        shadowOf(collage).receiveResult(request.intent, Activity.RESULT_OK, data);
        assertEquals(Uri.fromFile(new File(paths.get(2))), WorkSpace.gridUris[1]);
        assertEquals(Uri.fromFile(new File(paths.get(0))), WorkSpace.gridUris[0]);
        saveAndCheck(collage);
    }

    @Test
    public void editorPathReturnsToTheResultScreen() throws Exception {
        ArrayList<String> paths = photos(1);
        indexPhotos(paths);
        // Minimum and maximum limits of 1 mean that one tap on a photo completes the pick, and the
        // editor is then started for request 100 with no Next tap.
        Intent open = new Intent().putExtra("OPEN_BY_EDITOR", "OPEN_BY_EDITOR")
                .putExtra("KEY_LIMIT_MAX_IMAGE", 1).putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        PickImageActivity picker = AppTestSupport.launch(PickImageActivity.class, open).get();
        RecyclerView list = picker.findViewById(R.id.rcvImagePicker);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0, 5000));
        AppTestSupport.clickRow(list, 0, R.id.layoutRoot);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        AppTestSupport.pauseBetweenTaps();
        AppTestSupport.clickRow(list, 0, R.id.clImageParent);
        ShadowActivity.IntentForResult editing = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(100, editing.requestCode);

        Activity editor = Robolectric.buildActivity(PhotoEditorActivity.class, editing.intent).setup().get();
        // The editor's own result intent is handed back to the picker, which then starts the
        // result screen.
        shadowOf(picker).receiveResult(editing.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        AppTestSupport.idle();
        Intent detail = startedFor(DetailImageActivity.class);
        assertNotNull(detail);
        assertEquals("SAVE_BY_EDIT", detail.getStringExtra("SAVE_BY_EDIT"));
        // The editor path marks its result with "SAVE_BY_EDIT", and the file it names exists.
        assertTrue(new File(Uri.parse(detail.getStringExtra("imageUri")).getPath()).isFile());
    }

    @Test
    public void savedImageIsSharedFromTheResultScreen() throws Exception {
        CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, collageIntent(photos(2), null)).get();
        Intent detail = saveAndCheck(collage);
        DetailImageActivity result = AppTestSupport.launch(DetailImageActivity.class, detail).get();
        // The share button starts an ACTION_SEND aimed at the package named below, carrying a
        // content URI and text that contains the app's package name in lower case.
        result.findViewById(R.id.imWhatApp).performClick();
        Intent share = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(result.getPackageName().toLowerCase()));
    }

    @Test
    public void gridIsChosenByImageCountAndSevenCountsAsSix() throws Exception {
        // Pairs of {photo count, grid number}. The expected `gridIndex` is count−1 below 7 and
        // count−2 from 7 on, e.g. 6→5, 7→5, 10→8, so seven photos get the same index and grid 44
        // as six.
        int[][] countToGrid = {{1, 0}, {3, 3}, {6, 44}, {7, 44}, {10, 58}};
        for (int[] pair : countToGrid) {
            CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, collageIntent(photos(pair[0]), null)).get();
            assertEquals("grid for " + pair[0], pair[1], WorkSpace.gridImagesView.getGridNumber());
            assertEquals(pair[0] < 7 ? pair[0] - 1 : pair[0] - 2, collage.gridIndex);
            // Each launch reassigns `WorkSpace.gridImagesView`, so every assertion reads the
            // collage just launched.
            collage.finish();
        }
    }

    @Test
    public void dividerDragResizesTheCellsUnlessACellGetsTooSmall() throws Exception {
        AppTestSupport.launch(CollageActivityNew.class, collageIntent(photos(2), null));
        View grid = WorkSpace.gridImagesView;
        // Collage size as stored in `WorkSpace` at launch; the divider between the two cells sits
        // at its horizontal centre.
        int w = WorkSpace.collageWidth, h = WorkSpace.collageHeight;
        RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) AppTestSupport.views(grid, CustomImageView.class).get(0).getLayoutParams();
        int before = left.rightMargin;
        touch(grid, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(grid, MotionEvent.ACTION_MOVE, w / 2f + 30, h / 2f);
        left = (RelativeLayout.LayoutParams) AppTestSupport.views(grid, CustomImageView.class).get(0).getLayoutParams();
        // A 30 px drag to the right shrinks the left cell's right margin by 30, within 1 px, so
        // the left cell grows by 30.
        assertEquals(before - 30, left.rightMargin, 1);
        // the right cell would be narrower than a tenth of the side: the line stays
        touch(grid, MotionEvent.ACTION_MOVE, w - 2, h / 2f);
        // Lifting the finger at the refused spot leaves the margin where the first move put it.
        touch(grid, MotionEvent.ACTION_UP, w - 2, h / 2f);
        left = (RelativeLayout.LayoutParams) AppTestSupport.views(grid, CustomImageView.class).get(0).getLayoutParams();
        assertEquals(before - 30, left.rightMargin, 1);
    }

    @Test
    public void collageIsSavedAtTheSizeItIsRenderedAt() throws Exception {
        CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, collageIntent(photos(2), null)).get();
        Bitmap saved = decode(new File(Uri.parse(saveAndCheck(collage).getStringExtra("imageUri")).getPath()));
        // Without any failure the save renders at 1024×1024.
        assertEquals(1024, saved.getWidth());
        assertEquals(1024, saved.getHeight());
    }

    @Test
    public void offlineFramePanelSkipsAPackageFolderWithoutItsZip() throws Exception {
        File frames = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Frame");
        // "Kept" holds a frame image and its zip, while "Broken" holds only the image.
        AppTestSupport.makePhoto(new File(frames, "Kept"), "frame_1.png", 64, 64, Color.RED);
        new File(frames, "Kept/Kept.zip").createNewFile();
        AppTestSupport.makePhoto(new File(frames, "Broken"), "frame_1.png", 64, 64, Color.BLUE);
        String base = System.getProperty("collage.content.base");
        // Points the content base at a "/gone" subpath for this test; the finally block restores
        // it, since a system property outlives the test.
        System.setProperty("collage.content.base", base + "/gone");
        try {
            CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, collageIntent(photos(2), "OPEN_BY_FRAME")).get();
            TabAdapter tabs = (TabAdapter) AppTestSupport.views(collage.findViewById(R.id.flFrame), ViewPager.class).get(0).getAdapter();
            // `waitFor` polls until "Kept" appears as a tab; "Broken", lacking its zip, must never
            // be listed.
            assertTrue(AppTestSupport.waitFor(() -> tabs.getTitles().contains("Kept")));
            assertFalse(tabs.getTitles().contains("Broken"));
            collage.findViewById(R.id.imDone).performClick();
        } finally {
            System.setProperty("collage.content.base", base);
        }
    }

    @Test
    public void saveFallsBackTo512Then341WhenTheBitmapFails() throws Exception {
        CollageActivityNew collage = AppTestSupport.launch(CollageActivityNew.class, collageIntent(photos(2), null)).get();
        List<Integer> sizes = new ArrayList<>();
        // Replaces the static grid view with one whose `getContentBitmap` records each requested
        // width and returns null above 341. The retries go 1024 → null, 512 → null, 341 → bitmap,
        // which match 1024, 1024/2 and 1024/3 rounded down.
        WorkSpace.gridImagesView = new GridImagesViewSimple(collage) {
            @Override
            public Bitmap getContentBitmap(int targetWidth, int targetHeight) {
                sizes.add(targetWidth);
                return targetWidth > 341 ? null : Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            }
        };
        collage.saveCollage();
        AppTestSupport.idle();
        assertEquals(Arrays.asList(1024, 512, 341), sizes);
        Intent detail = startedFor(DetailImageActivity.class);
        // The saved file has the width of the first render that succeeded.
        assertEquals(341, decode(new File(Uri.parse(detail.getStringExtra("imageUri")).getPath())).getWidth());
    }
}
