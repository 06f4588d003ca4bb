/*
 * Drives the OpenGL camera screens, the camera home and the camera settings screen under
 * Robolectric, with one back-facing camera registered before each test. Each camera test launches
 * a screen with AppTestSupport.launch and reaches the activity's "helper" and its CameraGLSV
 * "cameraSurface" by reflection through field(). It then calls startSurface with a size and
 * presses buttons through click(), which invokes the activity's onBtnClick and runs the main
 * looper for one second. Capture tests set CfManager preferences before launch, wait with
 * idleUntil for surface state or an outgoing Intent, and check the saved file's pixel size with a
 * bounds-only decode.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto;

import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.field;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.startSurface;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.strip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.CameraSelfieActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CameraGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.MirrorCameraActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraBlenderActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraCollageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraCollageSActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraSettingsActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CameraShapeActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.GalleryActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.Home2BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The OpenGL camera screens and their settings, on Robolectric's camera. GL draws
 * nothing; the renderer callbacks are driven by hand.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTestSupport.GLDevice.class)
public class CamerasTest {

    /**
     * Runs before every test, so the shadow camera reports one back-facing camera at id 0 for the
     * screens to open.
     */
    @Before
    public void backCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * getMethod finds only public methods, inherited ones included. Each screen class or one of
     * its superclasses must therefore expose a public onBtnClick(View), or the call throws
     * NoSuchMethodException. The one-second idle lets work posted by the click, including short
     * delays, run before the caller asserts.
     */
    private static void click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        activity.getClass().getMethod("onBtnClick", View.class).invoke(activity, view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void eachCameraScreenOpensWithTheCameraOnItsSurfaceAndItsEffectMenu() throws Exception {
        Class<?>[] screens = {CameraCollageActivity.class, CameraCollageSActivity.class, CameraBlenderActivity.class,
                CameraShapeActivity.class, MirrorCameraActivity.class, CameraSelfieActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = AppTestSupport.launch((Class<Activity>) screen, new Intent(RuntimeEnvironment.getApplication(), screen)).get();
            Object helper = field(activity, "helper");
            CameraGLSV surface = field(helper, "cameraSurface");
            // assertSame proves the helper's surface is the very view placed first inside
            // preview_rl, not just a view of the same type.
            assertSame(screen.getSimpleName(), surface, ((ViewGroup) activity.findViewById(R.id.preview_rl)).getChildAt(0));
            // A non-null "camera" field on the surface shows that the shadow camera registered in
            // backCamera was opened.
            assertNotNull(screen.getSimpleName(), field(surface, "camera"));
            startSurface(surface, 400, 400);
            click(activity, R.id.camera_effect_btn);
            // More than one child in the strip means the effect menu was filled, not left empty or
            // holding a single entry.
            assertTrue(screen.getSimpleName(), strip(activity).getChildCount() > 1);
        }
    }

    @Test
    public void aTakenPictureIsSavedAndOpensTheGallery() throws Exception {
        // With PREF_SHOW_AFTER_CAPTURE on, a finished capture is expected to start
        // GalleryActivity; the assertions below depend on it.
        CfManager.initInstance(RuntimeEnvironment.getApplication()).setBoolean("PREF_SHOW_AFTER_CAPTURE", true);
        Activity activity = AppTestSupport.launch(CameraShapeActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraShapeActivity.class)).get();
        CameraGLSV surface = field(field(activity, "helper"), "cameraSurface");
        // The saved picture's size is expected to match the surface size given here, 300 by 200,
        // as the checks at the end confirm.
        startSurface(surface, 300, 200);
        click(activity, R.id.camera_capture_ib);
        // The capture button only sets captureRequested. The picture is produced by the next frame
        // draw, which is called once by hand after the flag is seen.
        assertTrue(AppTestSupport.idleUntil(() -> field(surface, "captureRequested"), 5000));
        surface.onDrawFrame(null);
        // Idling lets the saving step finish and the gallery Intent be started before it is read.
        AppTestSupport.idle();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        File saved = (File) gallery.getSerializableExtra("INTENT_FILE");
        // The file must sit directly in AppUtils' save directory, not in a subfolder.
        assertEquals(AppUtils.getInstance().getSaveDirectory(), saved.getParentFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals(300, size.outWidth);
        assertEquals(200, size.outHeight);
        // After handing the picture to the gallery, the camera screen is expected to finish
        // itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCollageCameraTakesEverySlotThenSavesOneCollage() throws Exception {
        CfManager cf = CfManager.initInstance(RuntimeEnvironment.getApplication());
        // PREF_CAPTURE_N turns on multi-shot capture, and grid id 1 picks the template whose slots
        // are counted below.
        cf.setBoolean("PREF_CAPTURE_N", true);
        cf.setInt("PREF_COLLAGE_CAMERA_GRID_ID", 1);
        Intent capture = new Intent(RuntimeEnvironment.getApplication(), CameraCollageActivity.class);
        // With INTENT_DONE_TO_FINISH set, the result is expected to come back as the activity
        // result, not as a started gallery.
        capture.putExtra("INTENT_DONE_TO_FINISH", true);
        Activity activity = AppTestSupport.launch(CameraCollageActivity.class, capture).get();
        CameraGLSV surface = field(field(activity, "helper"), "cameraSurface");
        startSurface(surface, 400, 400);
        assertTrue(AppTestSupport.idleUntil(() -> field(surface, "layout") != null, 5000));
        // The template's slots are set by an event queued on the surface's GL thread.
        FutureTask<Void> queued = new FutureTask<>(() -> { }, null);
        // The GL thread runs queued events in order, so this empty task completes only after the
        // earlier slot-setting event has run.
        surface.queueEvent(queued);
        queued.get(5, TimeUnit.SECONDS);
        // The length of the shots array is the slot count. Requiring more than one slot makes the
        // single click below prove that several pictures are taken.
        int slots = ((Object[]) field(surface, "shots")).length;
        assertTrue(slots > 1);
        click(activity, R.id.camera_capture_ib);
        // One picture per slot, then the collage goes back to the caller.
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(activity).getResultIntent() != null, 10000));
        // The collage is expected to be 400 wide, matching the 400 by 400 surface started above.
        File saved = (File) shadowOf(activity).getResultIntent().getSerializableExtra("INTENT_FILE");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals(400, size.outWidth);
        // RESULT_OK, together with the file extra, shows that the capture sequence completed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theShapeCollageCameraOpensTheSavedCollageInTheGallery() throws Exception {
        CfManager cf = CfManager.initInstance(RuntimeEnvironment.getApplication());
        // Both flags are set, so this screen takes several shots and then opens the gallery
        // instead of returning a result.
        cf.setBoolean("PREF_CAPTURE_N", true);
        cf.setBoolean("PREF_SHOW_AFTER_CAPTURE", true);
        Activity activity = AppTestSupport.launch(CameraCollageSActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraCollageSActivity.class)).get();
        CameraGLSV surface = field(field(activity, "helper"), "cameraSurface");
        startSurface(surface, 400, 400);
        // The capture waits until a "curve" is set on the surface, the shape counterpart of
        // "layout" in the grid camera.
        assertTrue(AppTestSupport.idleUntil(() -> field(surface, "curve") != null, 5000));
        click(activity, R.id.camera_capture_ib);
        // One picture per shape, then the gallery shows the collage just written.
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        File saved = (File) gallery.getSerializableExtra("INTENT_FILE");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        // Only the width is checked: 400, from the 400 by 400 surface.
        assertEquals(400, size.outWidth);
    }

    @Test
    public void aLayoutPickedInTheModeMenuReachesTheCollageCameraAndTheListStays() throws Exception {
        // Each collage camera and the surface field its layout goes to.
        Object[][] screens = {{CameraCollageActivity.class, "layout"}, {CameraCollageSActivity.class, "curve"}};
        // Each pair holds a screen class and the name of the surface field its picked template is
        // expected to land in.
        for (Object[] screen : screens) {
            Class<Activity> cls = (Class<Activity>) screen[0];
            Activity activity = AppTestSupport.launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).get();
            Object helper = field(activity, "helper");
            CameraGLSV surface = field(helper, "cameraSurface");
            startSurface(surface, 400, 400);
            // camera_r1_btn fills the strip with the helper's templates. The list must hold at
            // least four entries for the tap at index 3.
            click(activity, R.id.camera_r1_btn);
            List<?> templates = field(helper, "templates");
            AppTestSupport.tap(activity, 3);
            // assertSame requires the picked template object itself to reach the surface, not a
            // copy.
            assertSame(cls.getSimpleName(), templates.get(3), field(surface, (String) screen[1]));
            // After a pick, the strip still holds one child per template, so choosing a layout
            // does not close or rebuild the list smaller.
            assertEquals(cls.getSimpleName(), templates.size(), strip(activity).getChildCount());
        }
    }

    @Test
    public void theFrameButtonListsTheBorderSettingsAndItsPatternsReachTheSurface() throws Exception {
        Activity activity = AppTestSupport.launch(CameraCollageActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraCollageActivity.class)).get();
        Object helper = field(activity, "helper");
        CameraGLSV surface = field(helper, "cameraSurface");
        startSurface(surface, 400, 400);
        // The frame button opens an AlertDialog, fetched below as the latest shown dialog.
        click(activity, R.id.camera_frame_btn);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter labels = dialog.getListView().getAdapter();
        String[] settings = {activity.getString(R.string.editor_common_width), activity.getString(R.string.editor_common_radius),
                activity.getString(R.string.editor_common_color), activity.getString(R.string.editor_common_pattern)};
        // The dialog lists exactly four entries, in the order width, radius, color, pattern.
        assertEquals(settings.length, labels.getCount());
        for (int i = 0; i < settings.length; i++) {
            assertEquals(settings[i], labels.getItem(i));
        }
        // The last entry opens the patterns; a picked one becomes the background.
        shadowOf(dialog.getListView()).performItemClick(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(((List<?>) field(helper, "colors")).size(), strip(activity).getChildCount());
        AppTestSupport.tap(activity, 2);
        // Tapping the strip item at index 2 is expected to store exactly 0x1000002 in the
        // surface's bgColor.
        assertEquals(0x1000002, (int) field(surface, "bgColor"));
    }

    @Test
    public void theCameraHomeOpensTheCameraAndItsMenuLinksTheStore() throws Exception {
        Home2BaseActivity home = AppTestSupport.launch(Home2BaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), Home2BaseActivity.class)).get();
        // The home camera button is expected to open the shape collage camera, not the grid one.
        home.onClick(home.findViewById(R.id.bt_home_camera));
        assertEquals(CameraCollageSActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onMenuItemClick(new RoboMenuItem(R.id.btn_rate));
        // The rate item opens a market URL built from the app's own package name.
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), rate.getDataString());
    }

    @Test
    public void theSettingsScreenKeepsItsChoicesInCfManager() throws Exception {
        Activity activity = AppTestSupport.launch(CameraSettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class)).get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The settings rows are the children of the LinearLayout held by the ScrollView at the top
        // of the content view, and they are addressed by index.
        LinearLayout list = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        // Self timer: the third entry of the timer list.
        list.getChildAt(1).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the timer dialog is picked. The stored self timer must equal timerValues[2]
        // parsed as an int, so the setting is kept as a number, not as the string.
        shadowOf(dialog.getListView()).performItemClick(2);
        AppTestSupport.idle();
        String[] timerValues = activity.getResources().getStringArray(R.array.timerValues);
        assertEquals(Integer.parseInt(timerValues[2]), CfManager.getInstance().getSelfTimer());
        // Flash: torch.
        list = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        list.getChildAt(2).performClick();
        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Index 3 of the flash dialog must store FLASH_MODE_TORCH in CfManager.
        shadowOf(dialog.getListView()).performItemClick(3);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CfManager.getInstance().getFlashMode());
        // A switch: shake for a random effect goes off.
        list = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        ((CheckBox) list.getChildAt(3)).performClick();
        // The default passed here is true, so reading false proves that the click wrote the value
        // rather than leaving it unset.
        assertEquals(false, CfManager.getInstance().getBoolean("PREF_SHAKE_RANDOM", true));
    }
}
