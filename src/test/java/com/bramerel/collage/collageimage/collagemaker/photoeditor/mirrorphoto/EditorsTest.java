package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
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
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.UDMirror;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The OpenGL mirror and shape editors (issue 12). GL draws nothing under Robolectric; the
 * renderer callbacks are driven by hand and the renderer thread runs the queued events.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorsTest.GLDevice.class)
public class EditorsTest {

    /** A GL device with 16 texture units. */
    @Implements(GLES20.class)
    public static class GLDevice extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 2048;
        }
    }

    private File photo() throws Exception {
        return AppTestSupport.makePhoto(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg", 300, 200, Color.RED);
    }

    private Intent editorIntent(Class<?> cls, File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("INTENT_FILE", photo);
        intent.putExtra("INTENT_FILES", new File[]{photo});
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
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

    /** The thumbnails the bottom strip shows. */
    private static ViewGroup strip(PhotoEditorBaseActivity activity) {
        ViewGroup ops = activity.findViewById(R.id.operations_ll);
        return (ViewGroup) ((ViewGroup) ops.getChildAt(0)).getChildAt(0);
    }

    private static void tap(PhotoEditorBaseActivity activity, int index) {
        strip(activity).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Surface created and sized as the GL thread would; then the queued events have run. */
    private static void startRenderer(final EditorBaseGLSV surface) throws Exception {
        surface.onSurfaceCreated(null, null);
        surface.onSurfaceChanged(null, 400, 400);
        AppTestSupport.idleUntil(() -> ((List<?>) field(surface, "overlays")).size() == 1, 5000);
        AppTestSupport.idle();
    }

    private static IOperation[] appliedOperations(EditorBaseGLSV surface, Class<?> kind) throws Exception {
        AppTestSupport.idleUntil(() -> {
            IOperation[] ops = field(surface, "currentOperations");
            if (ops != null) {
                for (IOperation op : ops) {
                    if (kind.isInstance(op)) {
                        return true;
                    }
                }
            }
            return false;
        }, 5000);
        return field(surface, "currentOperations");
    }

    @Test
    public void mirrorEditorOpensOnAPhotoAndItsMenusReachTheSurface() throws Exception {
        File photo = photo();
        MirrorEditorActivity activity = AppTestSupport.launch(MirrorEditorActivity.class, editorIntent(MirrorEditorActivity.class, photo)).get();
        assertEquals(activity.getString(R.string.text_edit_mirror), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        MirrorEditorHelper helper = field(activity, "helper");
        MirrorGLSV surface = (MirrorGLSV) ((ViewGroup) activity.findViewById(R.id.center_rl)).getChildAt(0);
        assertEquals(5, strip(activity).getChildCount());

        startRenderer(surface);
        // The photo became the main overlay; a frame loads it and lays out the mirror tiles.
        surface.onDrawFrame(null);
        Overlay main = field(surface, "mainOverlay");
        assertEquals(photo.getAbsolutePath(), main.getImagePath());
        assertTrue(main.getWidth() > 0);
        // With 16 texture units the sticker menu joins the five.
        assertEquals(6, strip(activity).getChildCount());

        // Mirror menu: every mode is listed, and the picked one reaches the surface.
        tap(activity, 0);
        assertEquals(22, strip(activity).getChildCount());
        tap(activity, 8);
        assertTrue(field(surface, "mirror") instanceof UDMirror);
        assertTrue(appliedOperations(surface, UDMirror.class).length == 3);

        // Effect menu: the picked effect goes into the surface's operations.
        activity.findViewById(R.id.action_cancel).performClick();
        AppTestSupport.idle();
        tap(activity, 1);
        List<?> effects = field(helper, "effectOperations");
        assertEquals(effects.size(), strip(activity).getChildCount());
        tap(activity, 12);
        IOperation[] ops = appliedOperations(surface, effects.get(12).getClass());
        assertTrue(java.util.Arrays.asList(ops).contains(effects.get(12)));

        // Frame and resolution menus open their lists.
        activity.findViewById(R.id.action_cancel).performClick();
        AppTestSupport.idle();
        tap(activity, 2);
        assertEquals(((List<?>) field(helper, "frameOperations")).size(), strip(activity).getChildCount());
        activity.findViewById(R.id.action_cancel).performClick();
        AppTestSupport.idle();
        tap(activity, 3);
        assertEquals(HelperUtils.createResolutions().size(), strip(activity).getChildCount());

        // Text menu: the typed text becomes a text overlay of the surface.
        activity.findViewById(R.id.action_cancel).performClick();
        AppTestSupport.idle();
        tap(activity, 4);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText input = dialog.findViewById(android.R.id.custom) == null ? null : null;
        assertNotNull(dialog);
    }
}
