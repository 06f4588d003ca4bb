/*
 * Robolectric tests for the OpenGL mirror and shape editors, the mirror-mode and effect lists
 * behind them, the home screen's share intent and the multi-touch controller. Each editor test
 * writes a 300 by 200 red JPEG, launches the activity with editorIntent and starts the GL surface
 * through AppTestSupport. It then taps the bottom strip and reads private fields of the helper and
 * surface by reflection to see each choice arrive. The renderer thread applies operations and adds
 * overlays later, so those checks poll with idleUntil under a timeout rather than reading at once.
 * The touch tests send hand-built MotionEvents either to a real surface or to a
 * MultiTouchController wired to the recording Canvas class below.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto;

import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.back;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.field;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.startEditor;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.strip;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.surface;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.model.Gifs;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.DetailImageActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.MyPhotoShapeBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.ShapeEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.IEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.MainActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.helper.MirrorEditorHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.AbstractMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.UDMirror;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The OpenGL mirror and shape editors. GL draws nothing under Robolectric; the
 * renderer callbacks are driven by hand and the renderer thread runs the queued events.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTestSupport.GLDevice.class)
public class EditorsTest {

    /**
     * The 300 by 200 size gives a 3:2 photo, which the first test reads back as an overlay width
     * of about 300 once its height is scaled to 200.
     */
    private File photo() throws Exception {
        return AppTestSupport.makePhoto(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg", 300, 200, Color.RED);
    }

    /**
     * The photo travels twice, as a single file and as a one-element array under a separate key,
     * and the done flag is set to true; the mirror and shape editor tests launch through this
     * intent.
     */
    private Intent editorIntent(Class<?> cls, File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("INTENT_FILE", photo);
        intent.putExtra("INTENT_FILES", new File[]{photo});
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        return intent;
    }

    /** The operations the surface applies, once they hold the expected one. */
    private static IOperation[] appliedOperations(EditorBaseGLSV surface, Object expected) throws Exception {
        // The result of idleUntil is not checked, so after 5 seconds without the expected
        // operation the field is still returned and the caller's assertion is what fails.
        AppTestSupport.idleUntil(() -> {
            IOperation[] ops = field(surface, "currentOperations");
            return ops != null && Arrays.asList(ops).contains(expected);
        }, 5000);
        // The field is read again after the wait, because the renderer thread can replace the
        // array while it applies a change.
        return field(surface, "currentOperations");
    }

    @Test
    public void mirrorEditorOpensOnAPhotoAndItsMenusReachTheSurface() throws Exception {
        File photo = photo();
        MirrorEditorActivity activity = AppTestSupport.launch(MirrorEditorActivity.class, editorIntent(MirrorEditorActivity.class, photo)).get();
        assertEquals(activity.getString(R.string.text_edit_mirror), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        MirrorEditorHelper helper = field(activity, "helper");
        MirrorGLSV surface = surface(activity);
        // Five top-level menu entries exist before the surface has started.
        assertEquals(5, strip(activity).getChildCount());

        startEditor(surface, 1);
        // The photo became the main overlay; a frame loads it and lays out the mirror tiles.
        surface.onDrawFrame(null);
        Overlay main = field(surface, "mainOverlay");
        assertEquals(photo.getAbsolutePath(), main.getImagePath());
        // Scaling the overlay's width by 200 over its height must give back about 300, so the
        // photo's 3:2 ratio survives loading, within 1.
        assertEquals(300f, main.getWidth() * 200f / main.getHeight(), 1f);
        // With 16 texture units the sticker menu joins the five.
        assertEquals(6, strip(activity).getChildCount());

        // Mirror menu: every mode is listed, and the picked one reaches the surface.
        tap(activity, 0);
        // There is one entry per mirror mode; the mode test below also counts 22 distinct mirror
        // classes.
        assertEquals(22, strip(activity).getChildCount());
        // Entry 8 is the up-down mirror, whose tiling in the mode table below is 2 across and 1
        // down, so the next frame sets tileCountX to 2.
        tap(activity, 8);
        IOperation mirror = field(surface, "mirror");
        assertTrue(mirror instanceof UDMirror);
        // Three operations must be applied once the mirror is among them.
        assertEquals(3, appliedOperations(surface, mirror).length);
        surface.onDrawFrame(null);
        assertEquals(2f, (float) field(surface, "tileCountX"), 0f);

        // The surface comes back with the menu open (as after a pause): the top level shows again.
        AppTestSupport.startSurface(surface, 400, 400);
        AppTestSupport.idle();
        assertEquals(6, strip(activity).getChildCount());

        // Effect menu: a lookup-table effect goes into the surface's operations, and its table,
        // the frame, the photo, the stickers and the texts each keep a texture unit of their own.
        tap(activity, 1);
        List<?> effects = field(helper, "effectOperations");
        assertEquals(effects.size(), strip(activity).getChildCount());
        // Index 20 is a lookup-table effect, the one whose table is effects/102/lut.png in the
        // effect test below.
        tap(activity, 20);
        IOperation[] applied = appliedOperations(surface, effects.get(20));
        assertTrue(Arrays.asList(applied).contains(effects.get(20)));
        // The set starts with unit 0 and the sticker and text units; HashSet.add returns false for
        // a unit already present, so a textured operation that shares a unit fails the assertion
        // with its name as the message.
        Set<Object> units = new HashSet<>(Arrays.asList(0, field(surface, "stickerTextureUnit"), field(surface, "textTextureUnit")));
        for (IOperation operation : applied) {
            assertTrue(operation.getName(), operation.getTextureNames() == null || units.add(operation.getTextureUnit()));
        }

        // Frame and resolution menus open their lists.
        back(activity);
        tap(activity, 2);
        assertEquals(((List<?>) field(helper, "frameOperations")).size(), strip(activity).getChildCount());
        back(activity);
        tap(activity, 3);
        assertEquals(HelperUtils.createResolutions().size(), strip(activity).getChildCount());

        // Text menu: the typed text becomes a text overlay of the surface.
        back(activity);
        tap(activity, 4);
        // The text entry opens an AlertDialog; its first EditText takes the text and the positive
        // button submits it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("Hello");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Object texts = field(surface, "textManager");
        // The text overlay is added asynchronously, so the size of textManager's overlay list is
        // polled until it reaches 1.
        assertTrue(AppTestSupport.idleUntil(() -> ((List<?>) field(texts, "overlays")).size() == 1, 5000));
    }

    @Test
    public void aStickerFromTheStickerListAndAFrameReachTheSurface() throws Exception {
        // AppTestSupport.server() is set up before the sticker request below goes out.
        AppTestSupport.server();
        File photo = photo();
        MirrorEditorActivity activity = AppTestSupport.launch(MirrorEditorActivity.class, editorIntent(MirrorEditorActivity.class, photo)).get();
        MirrorEditorHelper helper = field(activity, "helper");
        MirrorGLSV surface = surface(activity);
        startEditor(surface, 1);

        // The birthday sticker groups of stickers.json, as the sticker helper keeps them.
        final AtomicReference<ArrayList<Gifs>> groups = new AtomicReference<>();
        // The error callback does nothing, so a failed request shows only as the 10 second wait
        // below timing out.
        APIServiceWrapper.getInstance(activity).getStickers("101", new ParsedRequestListener<ArrayList<Gifs>>() {
            @Override
            public void onResponse(ArrayList<Gifs> response) {
                groups.set(response);
            }

            @Override
            public void onError(ANError anError) {
            }
        });
        assertTrue(AppTestSupport.idleUntil(() -> groups.get() != null, 10000));
        ((List<Gifs>) field(field(helper, "stickerHelper"), "birthdayImages")).addAll(groups.get());

        // Entry 5 is the sticker menu, the sixth entry that the first test shows joining the strip
        // once the surface has started; it lists one child per group.
        tap(activity, 5);
        assertEquals(groups.get().size(), strip(activity).getChildCount());
        // Opening group 0 lists its images; tapping image 0 then adds it as a sticker, which is
        // polled on stickerManager.
        tap(activity, 0);
        assertEquals(groups.get().get(0).getImageArray().size(), strip(activity).getChildCount());
        tap(activity, 0);
        final Object stickers = field(surface, "stickerManager");
        assertTrue(AppTestSupport.idleUntil(() -> ((List<?>) field(stickers, "overlays")).size() == 1, 10000));

        // Back to the top level and into the frame menu; frame 1 must then appear among the
        // applied operations.
        back(activity);
        tap(activity, 2);
        List<?> frames = field(helper, "frameOperations");
        tap(activity, 1);
        assertTrue(Arrays.asList(appliedOperations(surface, frames.get(1))).contains(frames.get(1)));
    }

    @Test
    public void doneSavesTheRenderedFrameAsAJpegAndOpensTheDetailScreen() throws Exception {
        File photo = photo();
        MirrorEditorActivity activity = AppTestSupport.launch(MirrorEditorActivity.class, editorIntent(MirrorEditorActivity.class, photo)).get();
        MirrorGLSV surface = surface(activity);
        startEditor(surface, 1);
        activity.findViewById(R.id.action_done).performClick();
        // The detail screen starts only after the frame is saved, so the started activity is
        // polled for up to 10 seconds.
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SAVE_BY_CREATIVE", detail.getStringExtra("SAVE_BY_CREATIVE"));
        // imageUri carries a plain file path here, so it is opened with new File.
        File saved = new File(detail.getStringExtra("imageUri"));
        assertEquals(AppUtils.getInstance().getSaveDirectory(), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        // inJustDecodeBounds reads only the JPEG's size without decoding pixels; the saved frame
        // must be 400 by 400.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals(400, size.outWidth);
        assertEquals(400, size.outHeight);
    }

    @Test
    public void onBitmapReadyWithoutABitmapWritesNothingButStillOpensTheDetailScreen() throws Exception {
        File photo = photo();
        MirrorEditorActivity activity = AppTestSupport.launch(MirrorEditorActivity.class, editorIntent(MirrorEditorActivity.class, photo)).get();
        PhotoEditorBaseHelper helper = field(activity, "helper");
        // The save directory's file count before the call must be unchanged afterwards.
        int before = AppUtils.getInstance().getSaveDirectory().list().length;
        // Done was pressed, but the frame could not be read.
        Field pending = PhotoEditorBaseHelper.class.getDeclaredField("pendingSave");
        pending.setAccessible(true);
        pending.set(helper, true);
        helper.onBitmapReady(null);
        AppTestSupport.idle();
        assertEquals(before, AppUtils.getInstance().getSaveDirectory().list().length);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // With nothing written, the detail screen gets the original photo's path.
        assertEquals(photo.getPath(), detail.getStringExtra("imageUri"));
    }

    @Test
    public void shapeEditorOpensOnAPhotoAndAPickedShapeReachesTheSurface() throws Exception {
        File photo = photo();
        MyPhotoShapeBaseActivity activity = AppTestSupport.launch(MyPhotoShapeBaseActivity.class, editorIntent(MyPhotoShapeBaseActivity.class, photo)).get();
        assertEquals(activity.getString(R.string.text_edit_shape), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        ShapeEditorGLSV surface = surface(activity);
        // Three top-level entries exist before the surface starts.
        assertEquals(3, strip(activity).getChildCount());
        startEditor(surface, 1);
        surface.onDrawFrame(null);
        // The surface must report ready after one frame.
        assertTrue(surface.isReady());

        // Shape menu: five groups; a picked shape goes into the screen overlay's operations.
        tap(activity, 0);
        assertEquals(5, strip(activity).getChildCount());
        // Group 1 holds 20 shapes, and its entry 4 is item 4 of heartShapes, so group 1 is the
        // heart list.
        tap(activity, 1);
        assertEquals(20, strip(activity).getChildCount());
        tap(activity, 4);
        final Object screen = field(surface, "overlay");
        List<?> hearts = field(field(field(activity, "helper"), "shapeHelper"), "heartShapes");
        // The picked shape must land at index 1 of the screen overlay's operations, checked by
        // identity.
        assertTrue(AppTestSupport.idleUntil(() -> {
            IOperation[] ops = field(screen, "operations");
            return ops != null && ops[1] == hearts.get(4);
        }, 5000));

        // Background menu: transparency, pattern and colour.
        back(activity);
        back(activity);
        tap(activity, 1);
        assertEquals(3, strip(activity).getChildCount());
    }

    @Test
    public void aSharedImageOpensTheMirrorEditor() throws Exception {
        File photo = photo();
        // The intent is an ACTION_SEND carrying a file URI of JPEG type, aimed explicitly at
        // MainActivity.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        send.setDataAndType(Uri.fromFile(photo), "image/jpeg");
        MainActivity home = AppTestSupport.launch(MainActivity.class, send).get();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the shared photo as the first element of its file array.
        assertEquals(photo, ((Object[]) editor.getSerializableExtra("INTENT_FILES"))[0]);
    }

    @Test
    public void aRecreatedHomeDoesNotOpenTheSharedImageAgain() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        send.setDataAndType(Uri.fromFile(photo()), "image/jpeg");
        ActivityController<MainActivity> home = AppTestSupport.launch(MainActivity.class, send);
        // editorsStarted drains the whole queue, so this count covers only the first launch and
        // leaves nothing behind for the second count.
        assertEquals(1, editorsStarted());
        // A rotation recreates the home screen with the same intent.
        home.recreate();
        AppTestSupport.idle();
        // After recreate with the same intent, no further editor launch may be queued.
        assertEquals(0, editorsStarted());
    }

    private static int editorsStarted() {
        int editors = 0;
        // The loop pops started intents until nextStarted returns null and counts those whose
        // explicit component is MirrorEditorActivity; intents without a component are skipped, and
        // the queue ends up empty.
        for (Intent next = AppTestSupport.nextStarted(); next != null; next = AppTestSupport.nextStarted()) {
            if (next.getComponent() != null && MirrorEditorActivity.class.getName().equals(next.getComponent().getClassName())) {
                editors++;
            }
        }
        return editors;
    }

    @Test
    public void theMirrorListHoldsEveryModeEachWithItsOwnTilingAndHalfEffect() throws Exception {
        File photo = photo();
        MirrorEditorActivity activity = AppTestSupport.launch(MirrorEditorActivity.class, editorIntent(MirrorEditorActivity.class, photo)).get();
        // The helper's operations list holds one object per mirror mode, in menu order.
        List<?> modes = field(field(activity, "helper"), "operations");
        Set<Class<?>> kinds = new HashSet<>();
        for (int i = 0; i < modes.size(); i++) {
            AbstractMirror mirror = (AbstractMirror) modes.get(i);
            kinds.add(mirror.getClass());
            // Names follow the list position: m-0, m-1 and so on.
            assertEquals("m-" + i, mirror.getName());
            assertTrue(mirror.getShaderCode().contains("vec2(sX+s*fW,sY+t*fH)"));
            // M1, the plain picture, always applies the effect.
            assertEquals(i == 0, mirror.getShaderCode().contains("effect("));
            // Turning the half effect on must add the line that runs each texel through effect,
            // and coordinate mode must bring in coordX; these setters change the activity's own
            // list objects.
            mirror.setEffectEnabled(true);
            assertTrue(mirror.getShaderCode().contains("texel=effect(texel)"));
            mirror.setCoordMode(true);
            assertTrue(mirror.getShaderCode().contains("coordX"));
        }
        // Twenty-two distinct mirror classes must appear in the list.
        assertEquals(22, kinds.size());
        // Tiles down and across, as MirrorGLSV divides the surface.
        int[][] tiles = {{1, 1}, {1, 2}, {1, 2}, {3, 1}, {1, 3}, {4, 1}, {1, 4}, {2, 1}, {2, 1}};
        for (int i = 0; i < tiles.length; i++) {
            IMirror mirror = (IMirror) modes.get(i);
            assertEquals(tiles[i][0], mirror.getTileCountX());
            assertEquals(tiles[i][1], mirror.getTileCountY());
        }
    }

    @Test
    public void effectsDefineTheEffectFunctionAndApplyItUnlessBypassed() {
        // The list is built with the bypass flag off; the flag is turned on further down for
        // comparison.
        List<?> effects = HelperUtils.createEffects(false);
        assertEquals(28, effects.size());
        // Effect 0 brings no shader code of its own.
        assertNull(((IOperation) effects.get(0)).getShaderCode());
        Set<String> names = new HashSet<>();
        for (Object o : effects) {
            IOperation effect = (IOperation) o;
            // Each footer defines vec3 effect(vec3 c), so a shader that calls effect has a
            // definition whichever effect is active.
            assertTrue(effect.getFooterCode().contains("vec3 effect(vec3 c)"));
            names.add(effect.getName());
        }
        // 28 distinct names means one name per effect.
        assertEquals(28, names.size());
        assertEquals("texel=effect(texel);\n", ((IOperation) effects.get(5)).getShaderCode());
        // The lookup-table effects sample their table on the unit they bring it on.
        IOperation table = (IOperation) effects.get(20);
        // The footer samples inputImageTexture followed by the effect's own unit number, so the
        // table is read from the unit the effect binds it on.
        assertTrue(table.getFooterCode().contains("inputImageTexture" + table.getTextureUnit() + ","));
        assertEquals("effects/102/lut.png", table.getTextureNames()[0]);
        // Bypassed effects leave the whole picture to the mirror's half effect.
        List<?> bypassed = HelperUtils.createEffects(true);
        // With the bypass flag on, effect 5 drops its texel=effect(texel) line, yet its footer
        // still defines effect.
        assertNull(((IOperation) bypassed.get(5)).getShaderCode());
        assertTrue(((IOperation) bypassed.get(5)).getFooterCode().contains("vec3 effect("));
    }

    @Test
    public void aDraggedTextIsFoundWhereItLiesAndAHalfTurnPastUpsideDownStays() throws Exception {
        File photo = photo();
        MirrorEditorActivity activity = AppTestSupport.launch(MirrorEditorActivity.class, editorIntent(MirrorEditorActivity.class, photo)).get();
        MirrorGLSV surface = surface(activity);
        startEditor(surface, 1);
        // setTextPath adds the text overlay later, hence the poll.
        surface.setTextPath("Hello");
        final Object texts = field(surface, "textManager");
        assertTrue(AppTestSupport.idleUntil(() -> ((List<?>) field(texts, "overlays")).size() == 1, 5000));
        Overlay text = (Overlay) ((List<?>) field(texts, "overlays")).get(0);

        // The text starts in the middle; one finger drags it 150 px down.
        surface.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 200));
        surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 350));
        surface.onTouchEvent(event(MotionEvent.ACTION_UP, 200, 350));
        // A 150 px drag down, from y 200 to y 350, must leave the overlay's y at 150.
        assertEquals(150f, text.getY(), 0.01f);
        // A touch where it now lies finds it, and two fingers turn it a little past upside down.
        surface.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 350));
        assertSame(text, field(surface, "selectedOverlay"));
        // POINTER_DOWN with pointer index 1 in the action's index bits marks a second finger going
        // down at (250, 349), with the first finger reported at (150, 352).
        surface.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 352, 250, 349));
        // Finger 0 moves to (250, 349.5) and finger 1 to (150, 350.5), so the line between them
        // turns from (100, -3) to (-100, 1), about 3.16 rad and a little past a half turn; the
        // rotation must still read pi within 0.01.
        surface.onTouchEvent(event(MotionEvent.ACTION_MOVE, 250, 349.5f, 150, 350.5f));
        assertEquals(Math.PI, text.getRotation(), 0.01f);
    }

    /** Records what the controller hands over. */
    private static class Canvas implements MultiTouchController.MultiTouchObjectCanvas {
        /**
         * findOverlayAt returns this for any touch point, so each touch hits this overlay.
         */
        final Overlay target;
        /**
         * This holds the latest position passed to transformSelectedObject; it is null until the
         * controller first moves something.
         */
        MultiTouchController.PositionAndScale last;

        Canvas(Overlay target) {
            this.target = target;
        }

        @Override
        public Overlay findOverlayAt(MultiTouchController.PointInfo touchPoint) {
            return target;
        }

        @Override
        public void getPositionAndScale(Object object, MultiTouchController.PositionAndScale positionOut) {
            // The controller starts from this fixed x 10, y 20, scale 1.5 and angle 0.1; the
            // two-finger step below measures its moves from 10 and 20 again, not from the first
            // drag's result, so the controller reads it once more there.
            positionOut.set(10, 20, 1.5f, 1.5f, 1.5f, 0.1f);
        }

        @Override
        public void onObjectTouched(Object object, MultiTouchController.PointInfo touchPoint) {
        }

        @Override
        public boolean transformSelectedObject(Object object, MultiTouchController.PositionAndScale newPosition, MultiTouchController.PointInfo touchPoint) {
            // Keeping the position and returning true accepts the move.
            last = newPosition;
            return true;
        }
    }

    private static MotionEvent event(int action, float... xy) {
        // Values come in x, y pairs, one pair per pointer; integer halving drops an odd trailing
        // value.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0 to n-1 in argument order.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are the same uptime; the remaining arguments are meta and
        // button state 0, precision 1 on both axes, and device, edge flags, source and flags 0.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerMovesTheTouchedOverlayAndTwoFingersScaleAndTurnIt() {
        Canvas canvas = new Canvas(new com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay("", 100, 100, 0));
        MultiTouchController controller = new MultiTouchController(canvas);
        // One finger moves from (100, 100) to (130, 90), a delta of (30, -10), so from the
        // canvas's start x becomes 10 + 30 = 40 and y becomes 20 - 10 = 10, while the scale stays
        // at 1.5.
        controller.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 90));
        assertEquals(40f, canvas.last.getX(), 0.01f);
        assertEquals(10f, canvas.last.getY(), 0.01f);
        assertEquals(30f, canvas.last.getDeltaX(), 0.01f);
        assertEquals(-10f, canvas.last.getDeltaY(), 0.01f);
        assertEquals(1.5f, canvas.last.getScale(), 0.01f);

        // A second finger 100 px right; spreading to 200 px and turning a quarter turn doubles
        // the scale and adds pi/2, while the midpoint's travel moves the overlay.
        controller.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // The fingers' distance grows from 100 to 200, and the line between them turns from
        // pointing right to pointing down, pi/2 in screen coordinates; the midpoint moves from
        // (150, 100) to (100, 200), which gives the -50 and +100.
        controller.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        assertEquals(3.0f, canvas.last.getScale(), 0.01f);
        assertEquals(3.0f, canvas.last.getScaleY(), 0.01f);
        assertEquals(0.1f + Math.PI / 2, canvas.last.getAngle(), 0.01f);
        assertEquals(10f - 50f, canvas.last.getX(), 0.01f);
        assertEquals(20f + 100f, canvas.last.getY(), 0.01f);
        // Lifting the last finger leaves no pointer tracked.
        controller.onTouchEvent(event(MotionEvent.ACTION_UP, 100, 300));
        assertEquals(0, controller.getPointerCount());
    }
}
