/*
 * Tests the "My creative" list of saved images and the single-image viewer. Before each test,
 * three blue JPEGs are written to the public "Photo Collage Maker" folder, given modification
 * times one minute apart, and indexed in the fake MediaStore. List tests read the RecyclerView
 * adapter's data and tap cells through `adapter` and `cell` at the end of the class. Viewer tests
 * check the intents it starts for sharing and for the editors, and the photo SDK config that is
 * built from pack folders in the app files dir.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyGalleryActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.dialog.ConfirmDeleteDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.item.PhotoItem;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.MyPhotoEditorActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import ly.img.android.sdk.models.config.FrameConfigNew;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.state.PESDKConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * "My creative" and the saved-photo viewer, on images saved in the save folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Files in creation order, so saved0 is the oldest and saved2 the newest.
     */
    private final List<File> saved = new ArrayList<>();
    private AppTestSupport.MediaRows media;

    @Before
    public void saveThree() throws Exception {
        media = AppTestSupport.mediaStore();
        File dir = Environment.getExternalStoragePublicDirectory("Photo Collage Maker");
        for (int i = 0; i < 3; i++) {
            File photo = AppTestSupport.makePhoto(dir, "saved" + i + ".jpg", 40, 30, Color.BLUE);
            // The fixed base plus i minutes makes each later file newer by 60 000 ms.
            photo.setLastModified(1_600_000_000_000L + i * 60_000L);
            AppTestSupport.indexPhoto(photo.getAbsolutePath());
            saved.add(photo);
        }
    }

    @Test
    public void listsSavedImagesNewestFirstAndOpensTheTappedOne() {
        MyGalleryActivityNew gallery = AppTestSupport.launch(MyGalleryActivityNew.class, new Intent()).get();
        List<?> items = adapter(gallery).getDatas();
        assertEquals(3, items.size());
        for (int i = 0; i < 3; i++) {
            // Newest first: item i is `saved.get(2 - i)`, e.g. item 0 is saved2.
            assertEquals(saved.get(2 - i), ((PhotoItem) items.get(i)).getFile());
        }
        assertEquals(View.GONE, gallery.findViewById(R.id.llEmpty).getVisibility());

        cell(gallery, 1).performClick();
        Intent viewer = AppTestSupport.nextStarted();
        assertEquals(MyPhotoEditorActivity.class.getName(), viewer.getComponent().getClassName());
        // Tapping cell 1 opens the viewer with position 1.
        assertEquals(1, viewer.getIntExtra("INTENT_POSITION", -1));
    }

    @Test
    public void deletesTwoSelectedImagesWithTheirMediaRows() {
        MyGalleryActivityNew gallery = AppTestSupport.launch(MyGalleryActivityNew.class, new Intent()).get();
        // A long click on cell 0 starts selection mode with that item selected; a plain click on
        // cell 2 then adds it.
        cell(gallery, 0).performLongClick();
        AppTestSupport.idle();
        cell(gallery, 2).performClick();
        AppTestSupport.idle();
        gallery.findViewById(R.id.imTrashImageSelect).performClick();
        ConfirmDeleteDialog dialog = (ConfirmDeleteDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvYes).performClick();
        AppTestSupport.idle();

        // Cell 0 was saved2 and cell 2 was saved0 in newest-first order, so those two files go,
        // together with their MediaStore rows.
        assertFalse(saved.get(2).exists());
        assertFalse(saved.get(0).exists());
        assertTrue(saved.get(1).exists());
        assertEquals(1, media.rows.size());
        assertTrue(media.rows.containsValue(saved.get(1).getAbsolutePath()));
        assertEquals(1, adapter(gallery).getDatas().size());
        // Once the delete is done, the list shrinks to the remaining image and the selection bar
        // hides.
        assertEquals(View.GONE, gallery.findViewById(R.id.llRemoveOption).getVisibility());
    }

    @Test
    public void longPressStartsSelectionAndSelectAllTakesEveryImage() {
        MyGalleryActivityNew gallery = AppTestSupport.launch(MyGalleryActivityNew.class, new Intent()).get();
        // a finger held on the photo past the long-press time, then lifted
        View cell = cell(gallery, 1);
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advances the main looper past the long-press timeout plus 100 ms so the view's
        // long-press callback runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        AppTestSupport.idle();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llRemoveOption).getVisibility());
        assertTrue(((PhotoItem) adapter(gallery).getDatas().get(1)).isSelected());
        assertTrue(((PhotoItem) adapter(gallery).getDatas().get(0)).isShowSelect());
        // The title begins with the selected count, here "1 ".
        assertTrue(((TextView) gallery.findViewById(R.id.tvTitleMyCreate)).getText().toString().startsWith("1 "));

        gallery.findViewById(R.id.tvSelectAll).performClick();
        for (Object item : adapter(gallery).getDatas()) {
            assertTrue(((PhotoItem) item).isSelected());
        }
        // With every item selected, the button label switches to the deselect text.
        assertEquals(gallery.getString(R.string.deselect_all), ((TextView) gallery.findViewById(R.id.tvSelectAll)).getText().toString());
    }

    @Test
    public void onlyTheCameraGalleryOffersTheCamera() {
        MyGalleryActivityNew creations = AppTestSupport.launch(MyGalleryActivityNew.class, new Intent()).get();
        // The creations screen keeps the camera button hidden; the camera gallery shows it, and
        // tapping it starts `CameraBaseActivity`.
        assertFalse(creations.findViewById(R.id.btn_gallery_camera).isShown());

        GalleryActivity gallery = AppTestSupport.launch(GalleryActivity.class, new Intent()).get();
        View camera = gallery.findViewById(R.id.btn_gallery_camera);
        assertTrue(camera.isShown());
        camera.performClick();
        assertEquals(CameraBaseActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptySaveFolderShowsTheEmptyState() {
        for (File file : saved) {
            // Only the files are deleted, while their MediaStore rows stay; the list still shows
            // its empty state.
            file.delete();
        }
        MyGalleryActivityNew gallery = AppTestSupport.launch(MyGalleryActivityNew.class, new Intent()).get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void viewerSharesTheShownImageAndSendsItToTheEditors() {
        Intent intent = new Intent().putExtra("INTENT_POSITION", 1).putExtra("INTENT_IS_AFTER_EDIT", false);
        MyPhotoEditorActivity viewer = AppTestSupport.launch(MyPhotoEditorActivity.class, intent).get();
        // Position 1 is the middle file in either date order, so `saved.get(1)` is the one shown.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.photos_pager)).getCurrentItem());

        viewer.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND, with the stream URI
        // coming from the app's file provider.
        Intent send = AppTestSupport.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.bramerel.collage.collageimage.collagemaker.photoeditor.easyphotopicker.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(saved.get(1).getName()));

        // Each edit button is passed to `onBtnClick` directly; the mirror and shape editors each
        // receive the shown file as a Serializable "INTENT_FILE".
        viewer.onBtnClick(viewer.findViewById(R.id.btn_edit));
        Intent mirror = AppTestSupport.nextStarted();
        assertEquals("com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.MirrorEditorActivity",
                mirror.getComponent().getClassName());
        assertEquals(saved.get(1), mirror.getSerializableExtra("INTENT_FILE"));

        viewer.onBtnClick(viewer.findViewById(R.id.btn_shape_edit));
        Intent shape = AppTestSupport.nextStarted();
        assertEquals("com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyPhotoShapeBaseActivity",
                shape.getComponent().getClassName());
        assertEquals(saved.get(1), shape.getSerializableExtra("INTENT_FILE"));

        // btn_adjust opens the photo editor for request 3; its result goes to the detail screen
        viewer.onBtnClick(viewer.findViewById(R.id.btn_adjust));
        ShadowActivity.IntentForResult editor = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(3, editor.requestCode);
        assertEquals("ly.img.android.ui.activities.PhotoEditorActivity", editor.intent.getComponent().getClassName());
        // This file is never created; only its URI travels on to the detail screen as "imageUri".
        Uri result = Uri.fromFile(new File(saved.get(1).getParentFile(), "result_1.jpg"));
        shadowOf(viewer).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_IMAGE_URI", result));
        AppTestSupport.idle();
        Intent detail = AppTestSupport.nextStarted();
        assertEquals("com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.DetailImageActivity", detail.getComponent().getClassName());
        assertEquals(result.toString(), detail.getStringExtra("imageUri"));
        assertEquals("SAVE_BY_CREATIVE", detail.getStringExtra("SAVE_BY_CREATIVE"));
    }

    /** The photo editor offers every downloaded pack, each item under its own id, and its result is read back as a file. */
    @Test
    public void photoEditorOffersEveryDownloadedPackUnderDistinctIds() throws Exception {
        MyPhotoEditorActivity viewer = AppTestSupport.launch(MyPhotoEditorActivity.class, new Intent().putExtra("INTENT_POSITION", 0)).get();
        File files = viewer.getFilesDir();
        // In each entry the first element is a folder under the files dir and the rest are empty
        // files created in it; "Sticker/Empty/inner" gets only folders.
        String[][] packs = {{"Overlay/Summer", "overlay_1.png", "overlay_2.png", "preview.png"}, {"Overlay/Winter", "overlay_1.png"},
                {"Frame/Summer", "frame_1.png"}, {"Frame/Winter", "frame_1.png", "frame_2.png"}, {"Sticker/Emoji", "s_1.png"}, {"Sticker/Empty/inner"}};
        for (String[] pack : packs) {
            File dir = new File(files, pack[0]);
            // `mkdirs` returns false for a folder that already exists, so each pack folder must be
            // new.
            assertTrue(dir.mkdirs());
            for (int i = 1; i < pack.length; i++) {
                assertTrue(new File(dir, pack[i]).createNewFile());
            }
        }

        PESDKConfig config = com.my.photosdk.MyUtils.loadSettings(viewer).getConfig();
        Set<String> overlayIds = new HashSet<>();
        for (OverlayConfig overlay : config.getOverlays()) {
            overlayIds.add(overlay.id);
        }
        // Four overlays: three files in Summer plus one in Winter, with the two "overlay_1.png"
        // files kept under separate ids.
        assertEquals(4, overlayIds.size());
        Set<String> frameIds = new HashSet<>();
        for (FrameConfigNew frame : config.getFrameConfig()) {
            frameIds.add(frame.id);
        }
        // Three frames: one in Summer plus two in Winter, with the two "frame_1.png" files kept
        // apart the same way.
        assertEquals(3, frameIds.size());
        assertEquals(1, config.getStickerConfig().size());
        // Only the Emoji folder becomes a sticker category; the folder holding only a subfolder is
        // not listed.
        assertEquals("Emoji", config.getStickerConfig().get(0).name);

        Intent result = new Intent().putExtra("RESULT_IMAGE_URI", Uri.fromFile(saved.get(0)));
        // `getResultFile` turns the "RESULT_IMAGE_URI" extra back into a File, here the existing
        // saved0.
        assertTrue(com.my.photosdk.MyUtils.getResultFile(viewer, result).exists());
    }

    @Test
    public void viewerOffersInstagramWhenInstalledAndSendsItTheShownImage() {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registers the package with the shadow package manager so the viewer's menu offers the
        // share item for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        Intent intent = new Intent().putExtra("INTENT_POSITION", 1);
        MyPhotoEditorActivity viewer = AppTestSupport.launch(MyPhotoEditorActivity.class, intent).windowFocusChanged(true).get();
        AppTestSupport.idle();
        // focused, the screen turns full screen; its content stays below the action bar
        int[] content = new int[2];
        viewer.findViewById(R.id.toolbar).getLocationInWindow(content);
        // The toolbar's top in window coordinates must lie at or below the bottom of the action
        // bar container.
        assertTrue(content[1] >= viewer.findViewById(android.support.v7.appcompat.R.id.action_bar_container).getBottom());
        Menu menu = AppTestSupport.views(viewer.getWindow().getDecorView(), ActionMenuView.class).get(0).getMenu();
        // `performIdentifierAction` returns true only when the menu handles the item.
        assertTrue(menu.performIdentifierAction(R.id.instagram_btn, 0));

        Intent send = AppTestSupport.nextStarted();
        assertEquals("com.instagram.android", send.getPackage());
        // The stream is the plain file URI of the image at position 1.
        assertEquals(Uri.fromFile(saved.get(1)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static MultiItemTypeAdapter<?> adapter(MyGalleryActivityNew gallery) {
        // Adapter of the list screen's RecyclerView, whose `getDatas` holds the `PhotoItem`
        // entries.
        return (MultiItemTypeAdapter<?>) ((RecyclerView) gallery.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static View cell(MyGalleryActivityNew gallery, int position) {
        // Takes the row view at `position` and returns the image view inside it, which carries the
        // click handlers.
        return AppTestSupport.row(gallery.findViewById(R.id.recyclerView), position).findViewById(R.id.imageViewItem);
    }
}
