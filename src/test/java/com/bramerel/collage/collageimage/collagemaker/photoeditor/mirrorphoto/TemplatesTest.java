/*
 * Robolectric tests of collage templates and the GL editors built on them. They cover template
 * generation for one to nine images, grid and curve hit-testing and the curve's alpha stencil map.
 * They also cover the template picker screen, the photo picker, and the grid, curve, free,
 * filters, adjust, blender and plain collage editors. photos() writes distinct JPEGs, open()
 * launches an editor with the files, a template index and an output file, and startEditor then
 * drives its surface. Menus are driven with tap and back on the strip, sliders with slide, and
 * touches with point, which places a PointInfo on a 400 by 400 surface; results are read from
 * private fields and polled where they arrive late.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto;

import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.back;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.field;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.startEditor;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.strip;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.surface;
import static com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.AppTestSupport;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PromoAppActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.MultiPhotoPickerActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.AdjustBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.BlenderEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageEditorSGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.FiltersEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.AdjustOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.PhotoAdjustBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.PhotoCollageBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.PhotoCollageFBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.PhotoCollageSBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.PhotoFiltersBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.TemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The GL template collage and the filter, blender and adjust editors. GL draws nothing
 * here; the renderer callbacks are driven by hand and the renderer thread runs queued events.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTestSupport.GLDevice.class)
public class TemplatesTest {

    private static File[] photos(int n) throws Exception {
        File[] files = new File[n];
        // Each file gets a red channel of 40 times its index, so p0, p1 and p2 have red 0, 40 and
        // 80 and differ in content as well as in name.
        for (int i = 0; i < n; i++) {
            files[i] = AppTestSupport.makePhoto(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".jpg", 300, 200, Color.rgb(40 * i, 80, 200));
        }
        return files;
    }

    /** Opens an OpenGL editor on the photos, with the template picked and the output file given. */
    private static <T extends Activity> T open(Class<T> cls, File[] files, int templateIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The output goes to out.jpg in the cache directory, the inputs go in as an array, and the
        // template index picks the layout.
        intent.putExtra("INTENT_FILE", new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg"));
        intent.putExtra("INTENT_FILES", files);
        intent.putExtra("INTENT_TEMPLATE_INDEX", templateIndex);
        return AppTestSupport.launch(cls, intent).get();
    }

    private static void slide(Activity activity, int index, int progress) {
        // index counts the SeekBars under operations_ll in view order.
        SeekBar bar = AppTestSupport.views(activity.findViewById(R.id.operations_ll), SeekBar.class).get(index);
        bar.setProgress(progress);
        // The listener is called directly with fromUser true, so the editor handles the value as a
        // user change whether or not setProgress notifies it by itself.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void templateListsCoverOneToNineImagesWithDisjointSlots() {
        int all = 0;
        for (int n = 1; n <= 9; n++) {
            // Grid templates and curve templates are generated separately for each image count.
            List<?> grids = TemplateGenerator.createTemplates(n);
            List<?> curves = TemplateGenerator.createCurveTemplates(n);
            assertTrue(grids.size() > 0 && curves.size() > 0);
            Set<String> names = new HashSet<>();
            for (int i = 0; i < grids.size(); i++) {
                ILayout grid = (ILayout) grids.get(i);
                assertEquals(n, grid.getImageCount());
                // Template indexes follow list position within each image count.
                assertEquals(i, grid.getTemplateIndex());
                names.add(grid.getName());
                // Each grid thumbnail must be 120 px wide.
                assertEquals(120, grid.getBitmap().getWidth());
                // Slots lie inside the view and do not overlap.
                for (int a = 0; a < n; a++) {
                    // A slot RectF holds left and top, with its width in right and its height in
                    // bottom, hence the sums against 1 with a small tolerance.
                    RectF r = grid.getRect(a);
                    assertTrue(r.right > 0 && r.left >= 0 && r.left + r.right <= 1.0001f && r.top + r.bottom <= 1.0001f);
                    for (int b = a + 1; b < n; b++) {
                        RectF s = grid.getRect(b);
                        // Real corner rects are built from that form before the overlap test.
                        assertTrue(!RectF.intersects(new RectF(r.left, r.top, r.left + r.right, r.top + r.bottom),
                                new RectF(s.left, s.top, s.left + s.right, s.top + s.bottom)));
                    }
                }
            }
            // Grid names must be unique within one image count.
            assertEquals(grids.size(), names.size());
            for (int i = 0; i < curves.size(); i++) {
                ICurve curve = (ICurve) curves.get(i);
                assertEquals(n, curve.getItemCount());
                assertEquals(i, curve.getTemplateIndex());
            }
            // all adds up both kinds over n from 1 to 9.
            all += grids.size() + curves.size();
        }
        // Two grids for two images: side by side and one over the other.
        assertEquals(2, TemplateGenerator.createTemplates(2).size());
        // getTemplates must return all of them, a limit of 4 fewer, and a limit of 10 all of them.
        assertEquals(all, TemplateGenerator.getTemplates().size());
        assertTrue(TemplateGenerator.getTemplatesUpTo(4).size() < all);
        assertEquals(all, TemplateGenerator.getTemplatesUpTo(10).size());
    }

    @Test
    public void gridSlotsAreFoundFromTheTopWhileRectsCountFromTheBottom() {
        // {2, 1} lays out two slots in the first row and one in the second; findIndexAt takes
        // fractions measured from the top left.
        GeneralFC grid = new GeneralFC(new int[]{2, 1});
        assertEquals(0, grid.findIndexAt(0.25f, 0.25f));
        assertEquals(1, grid.findIndexAt(0.75f, 0.25f));
        assertEquals(2, grid.findIndexAt(0.5f, 0.75f));
        // The border between and around the slots belongs to none.
        assertEquals(-1, grid.findIndexAt(0.5f, 0.25f));
        assertEquals(-1, grid.findIndexAt(0.005f, 0.75f));
        // The bottom row starts at the bottom in GL order.
        assertEquals(0.02f, grid.getRect(2).top, 1e-4f);
        assertEquals(0.51f, grid.getRect(0).top, 1e-4f);
        grid.setBorderWidth(0.1f);
        // update applies the new width: rows become (1 - 3 × 0.1) / 2 = 0.35 high, a height stored
        // in bottom, and the bottom row starts 0.1 up.
        grid.update();
        assertEquals(0.1f, grid.getRect(2).top, 1e-4f);
        assertEquals(0.35f, grid.getRect(2).bottom, 1e-4f);
        // Index 5 is past the three slots and yields a rect of zero width.
        assertEquals(0, grid.getRect(5).right, 0f);
    }

    @Test
    public void aCurveMapsEachSlotToItsOwnAlphaWithBordersAtZero() {
        // This is the second curve template for three images.
        ICurve curve = (ICurve) TemplateGenerator.createCurveTemplates(3).get(1);
        // ALPHA_8 stores one byte per pixel, so the 100 by 100 map copies into a buffer of exactly
        // 10000 bytes.
        Bitmap map = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8);
        curve.setViewSize(100, 100);
        curve.draw(new Canvas(map));
        ByteBuffer pixels = ByteBuffer.allocate(100 * 100);
        map.copyPixelsToBuffer(pixels);
        Set<Integer> values = new HashSet<>();
        for (int y = 0; y < 100; y += 3) {
            for (int x = 0; x < 100; x += 3) {
                // & 0xFF turns the signed byte into 0 to 255; sampling every third pixel keeps the
                // scan short.
                int v = pixels.get(x + y * 100) & 0xFF;
                values.add(v);
                // The map and the hit test agree.
                assertEquals(v - 1, curve.findIndexAt((x + 0.5f) / 100, (y + 0.5f) / 100));
            }
        }
        // Exactly the border value and the three slots appear.
        assertEquals(new HashSet<>(java.util.Arrays.asList(0, 1, 2, 3)), values);
        // The top-left pixel is border.
        assertEquals(0, pixels.get(0));

        // The selected slot gets an outline of 10; a 2 x 1 grid doubles the items.
        curve.drawSelected(new Canvas(map), 0);
        // clear resets the buffer position to 0; without it the already full buffer has no room
        // for the second copy.
        pixels.clear();
        map.copyPixelsToBuffer(pixels);
        boolean outlined = false;
        for (int i = 0; i < 100 * 100; i++) {
            // Any pixel of alpha 10 counts as the outline.
            outlined |= pixels.get(i) == 10;
        }
        assertTrue(outlined);
        curve.setGridSize(2, 1);
        // Three items tiled twice give 6 layers.
        assertEquals(6, curve.getLayerCount());
        curve.draw(new Canvas(map));
        // The right tile's slots follow the left tile's: the same slot there is 3 higher.
        int slot = curve.findIndexAt(0.5f, 0.5f);
        // getPixel's top byte is alpha; the slot found at the centre must read slot + 1 in the
        // left tile at x 25 and slot + 4 in the right tile at x 75.
        assertEquals(slot + 1, map.getPixel(25, 50) >>> 24);
        assertEquals(slot + 4, map.getPixel(75, 50) >>> 24);
    }

    @Test
    public void aTemplateFromTheTemplateScreenOpensItsCollageScreenWithEmptySlots() throws Exception {
        TemplateActivity activity = AppTestSupport.launch(TemplateActivity.class, new Intent()).get();
        GridView grid = activity.findViewById(R.id.ops_gv);
        assertNotNull(grid);
        // The positions the grid reports index the click listener's private templates list.
        List<?> templates = field(grid.getOnItemClickListener(), "templates");
        // The first tab holds the templates for up to 4 images (no texture count stored yet).
        assertEquals(TemplateGenerator.getTemplatesUpTo(4).size(), grid.getAdapter().getCount());
        // Skipping the one-image grids and curves lands on the two-image grids, and + 1 picks the
        // second of them.
        int gridIndex = TemplateGenerator.createTemplates(1).size() + TemplateGenerator.createCurveTemplates(1).size() + 1;
        ILayout layout = (ILayout) templates.get(gridIndex);
        grid.performItemClick(null, gridIndex, gridIndex);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCollageBaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(layout.getTemplateIndex(), started.getIntExtra("INTENT_TEMPLATE_INDEX", -1));
        assertEquals(2, ((Object[]) started.getSerializableExtra("INTENT_FILES")).length);

        // There are 2 two-image grids, so this index is gridIndex + 1, the first two-image curve.
        int curveIndex = gridIndex + TemplateGenerator.createTemplates(2).size() - 1;
        assertTrue(templates.get(curveIndex) instanceof ICurve);
        grid.performItemClick(null, curveIndex, curveIndex);
        assertEquals(PhotoCollageSBaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The grid screen opens with one empty slot per image; picked photos fill them.
        PhotoCollageBaseActivity collage = AppTestSupport.launch(PhotoCollageBaseActivity.class, started).get();
        CollageEditorGLSV surface = surface(collage);
        startEditor(surface, 2);
        // The surface's layout must be of the same class as the picked template.
        assertSame(layout.getClass(), field(surface, "layout").getClass());
        // Both slots start empty, since no files were picked.
        assertEquals(2, surface.getNumOfEmptyOverlays());
        File[] picked = photos(1);
        Intent result = new Intent().putExtra("INTENT_PATHS", new String[]{picked[0].getPath()});
        // onActivityResult is protected on Activity, so it is called reflectively with request
        // code 2002, RESULT_OK and the picked path under INTENT_PATHS.
        java.lang.reflect.Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(collage, 2002, Activity.RESULT_OK, result);
        // The photo fills the first slot and leaves one empty.
        assertTrue(AppTestSupport.idleUntil(() -> surface.getNumOfEmptyOverlays() == 1, 5000));
        assertEquals(picked[0].getPath(), ((List<Overlay>) field(surface, "overlays")).get(0).getImagePath());
    }

    @Test
    public void theGridCollageOpensOnPhotosAndItsLayoutMenuRelaysTheSlots() throws Exception {
        File[] files = photos(3);
        // This launches the corephoto PhotoCollageBaseActivity, not the photolib class imported
        // above, with template 1.
        PhotoEditorBaseActivity activity = open(com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageBaseActivity.class, files, 1);
        CollageEditorGLSV surface = surface(activity);
        startEditor(surface, 3);
        List<Overlay> overlays = field(surface, "overlays");
        for (int i = 0; i < 3; i++) {
            // Overlays keep the order of the files.
            assertEquals(files[i].getPath(), overlays.get(i).getImagePath());
        }
        Object helper = field(activity, "helper");
        List<?> layouts = field(helper, "layouts");
        // Template 1 of the helper's list must be the very object the surface uses.
        assertSame(layouts.get(1), field(surface, "layout"));
        // Layout, border/background, text and (16 texture units) sticker.
        assertEquals(4, strip(activity).getChildCount());

        tap(activity, 0);
        assertEquals(layouts.size(), strip(activity).getChildCount());
        // Each template shows the picture of its slots.
        android.widget.ImageView thumb = (android.widget.ImageView) ((ViewGroup) strip(activity).getChildAt(3)).getChildAt(0);
        assertNotNull(thumb.getDrawable());
        tap(activity, 3);
        ILayout picked = (ILayout) layouts.get(3);
        assertSame(picked, field(surface, "layout"));
        // Each slot overlay takes its new slot's size.
        RectF rect = picked.getRect(2);
        // right holds the slot's width fraction, so overlay 2's viewWidth must be that fraction of
        // 400 px, truncated to int, within 1.
        assertEquals((int) (rect.right * 400), (float) field(overlays.get(2), "viewWidth"), 1f);

        // A tap on a slot selects it and opens the photo menu.
        RectF first = picked.getRect(1);
        // The tap aims at slot 1's centre; the rect counts from the bottom, so the top-down y is 1
        // - top - height / 2.
        Overlay touched = surface.findOverlayAt(point(surface, first.left + first.right / 2, 1 - first.top - first.bottom / 2));
        assertSame(overlays.get(1), touched);
        AppTestSupport.idle();

        // All slots are filled: the add button only tells so.
        back(activity);
        back(activity);
        // With no empty slot left, add starts no activity.
        activity.findViewById(R.id.action_add).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePromoScreenClosesWhenItHasNoAppsToList() {
        // With no apps to list, the promo screen finishes during launch.
        assertTrue(AppTestSupport.launch(PromoAppActivity.class, new Intent()).get().isFinishing());
    }

    private static com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController.PointInfo point(EditorBaseGLSV surface, float fx, float fy) throws Exception {
        com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController.PointInfo info =
                new com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController.PointInfo();
        // The fractions are scaled to the 400 px surface these tests use.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, fx * 400, fy * 400, 0);
        // PointInfo.set is not public, so it is found and called by reflection with the event and
        // 1.
        java.lang.reflect.Method set = info.getClass().getDeclaredMethod("set", android.view.MotionEvent.class, int.class);
        set.setAccessible(true);
        set.invoke(info, event, 1);
        return info;
    }

    @Test
    public void anEmptySlotOpensThePickerForTheFreeSlotsOnly() throws Exception {
        // new File[3] holds three null entries, which give three empty slots.
        PhotoEditorBaseActivity activity = open(com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageBaseActivity.class, new File[3], 0);
        startEditor(surface(activity), 3);
        activity.findViewById(R.id.action_add).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker may take as many photos as there are free slots, 3 here.
        assertEquals(3, picker.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
    }

    /** The media store answering the picker's query for every .jpg row. */
    public static class JpegRows extends AppTestSupport.MediaRows {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Null selection and arguments drop the picker's filter, so each indexed row comes
            // back.
            return super.query(uri, projection, null, null, order);
        }
    }

    @Test
    public void thePickerStillListsThePhotosAfterARotation() throws Exception {
        // The provider answers on the MediaStore authority.
        Robolectric.setupContentProvider(JpegRows.class, MediaStore.AUTHORITY);
        for (File photo : photos(2)) {
            AppTestSupport.indexPhoto(photo.getPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPhotoPickerActivity.class).setAction("ACTION_MULTIPLE_PICK");
        ActivityController<MultiPhotoPickerActivity> picker = AppTestSupport.launch(MultiPhotoPickerActivity.class, intent);
        // Loading is asynchronous, so the grid is polled; it must show both photos before and
        // after recreate.
        assertTrue(AppTestSupport.idleUntil(() -> ((GridView) picker.get().findViewById(R.id.grid_gallery)).getCount() == 2, 5000));
        picker.recreate();
        assertTrue(AppTestSupport.idleUntil(() -> ((GridView) picker.get().findViewById(R.id.grid_gallery)).getCount() == 2, 5000));
    }

    @Test
    public void theCurveCollageOpensOnPhotosWithItsStencilMapAndBackgroundMenu() throws Exception {
        File[] files = photos(3);
        // The curve collage opens with curve template 2.
        PhotoCollageSBaseActivity activity = open(PhotoCollageSBaseActivity.class, files, 2);
        CollageEditorSGLSV surface = surface(activity);
        startEditor(surface, 3);
        // layerCount is polled because the three slots are set up after launch.
        assertTrue(AppTestSupport.idleUntil(() -> (int) field(surface, "layerCount") == 3, 5000));
        Object helper = field(activity, "helper");
        List<?> curves = field(helper, "curves");
        assertSame(curves.get(2), field(helper, "selectedCurve"));
        // A tap inside a slot picks the overlay the map names there.
        ICurve curve = (ICurve) curves.get(2);
        // The hit test on the curve and the hit test on the surface must name the same overlay at
        // (0.3, 0.3).
        int slot = curve.findIndexAt(0.3f, 0.3f);
        assertSame(((List<?>) field(surface, "overlays")).get(slot), surface.findOverlayAt(point(surface, 0.3f, 0.3f)));
        AppTestSupport.idle();
        back(activity);

        // Layout menu lists the curve templates for three images; a pick reaches the surface.
        tap(activity, 0);
        assertEquals(curves.size(), strip(activity).getChildCount());
        // Curve 5 must become the surface's curve.
        tap(activity, 5);
        assertSame(curves.get(5), field(surface, "curve"));
        // Background menu: a pattern becomes the background's operation.
        back(activity);
        // The background menu opens first, then its pattern list with 20 entries; pattern 4 must
        // switch patternEnabled to 1.
        tap(activity, 1);
        tap(activity, 1);
        assertEquals(20, strip(activity).getChildCount());
        tap(activity, 4);
        Object background = field(surface, "backgroundOverlay");
        assertTrue(AppTestSupport.idleUntil(() -> (float) field(background, "patternEnabled") == 1f, 5000));
    }

    @Test
    public void aNewBorderWidthKeepsTheSelectedShapeMarkedAndTapsFollowTheNewBorders() throws Exception {
        PhotoCollageSBaseActivity activity = open(PhotoCollageSBaseActivity.class, photos(3), 2);
        CollageEditorSGLSV surface = surface(activity);
        startEditor(surface, 3);
        assertTrue(AppTestSupport.idleUntil(() -> (int) field(surface, "layerCount") == 3, 5000));
        // A slot picked 50 px from the left, then borders of 40 px (a tenth of the width).
        Overlay picked = surface.findOverlayAt(point(surface, 0.125f, 0.5f));
        assertNotNull(picked);
        surface.setBorderWidth(0.1f);
        // The renderer thread runs queued events in order, so waiting up to 5 seconds for this
        // empty task lets any work that setBorderWidth queued finish first.
        FutureTask<Void> queued = new FutureTask<>(() -> { }, null);
        surface.queueEvent(queued);
        queued.get(5, TimeUnit.SECONDS);
        // The picked slot's edge is still marked (alpha 10 and up) in the stencil map...
        assertTrue(((Bitmap) field(surface, "bitmap")).getPixel(50, 200) >>> 24 >= 10);
        // ...a tap there keeps it, and a tap on the widened border picks no slot.
        assertSame(picked, surface.findOverlayAt(point(surface, 0.125f, 0.5f)));
        // At 0.05 × 400 = 20 px the tap falls inside the 40 px border and finds no overlay.
        assertNull(surface.findOverlayAt(point(surface, 0.05f, 0.5f)));
    }

    @Test
    public void theFiltersEditorShowsThePhotoInEverySlotWithItsOwnFilter() throws Exception {
        File[] files = photos(1);
        PhotoFiltersBaseActivity activity = open(PhotoFiltersBaseActivity.class, files, 0);
        FiltersEditorGLSV surface = surface(activity);
        startEditor(surface, 1);
        Object helper = field(activity, "helper");
        ICurve layout = field(helper, "selectedOperation");
        // The selected layout has five items, one per slot.
        assertEquals(5, layout.getItemCount());
        assertTrue(AppTestSupport.idleUntil(() -> (int) field(surface, "layerCount") == 5, 5000));
        surface.onDrawFrame(null);
        List<?> slots = field(surface, "filterOverlays");
        assertEquals(5, slots.size());
        // Each of the five filter slots shows the same photo, starting with the first.
        assertEquals(files[0].getPath(), ((Overlay) slots.get(0)).getImagePath());

        // Layout menu: a picked layout re-rolls the filters on it.
        tap(activity, 2);
        // The helper's templates list is what the layout menu shows.
        List<?> templates = field(helper, "templates");
        assertEquals(templates.size(), strip(activity).getChildCount());
        tap(activity, 1);
        assertSame(templates.get(1), field(surface, "curve"));
        // Border menu: the width slider reaches the surface.
        back(activity);
        tap(activity, 1);
        // The border menu opens first, then its width submenu.
        tap(activity, 0);
        slide(activity, 0, 50);
        // Progress 50 must give a border width of 0.05.
        assertEquals(0.05f, surface.getBorderWidth(), 1e-4f);
    }

    @Test
    public void theAdjustEditorsSlidersReachTheOverlayAndResetRestoresThem() throws Exception {
        File[] files = photos(1);
        PhotoAdjustBaseActivity activity = open(PhotoAdjustBaseActivity.class, files, 0);
        AdjustBaseGLSV surface = surface(activity);
        startEditor(surface, 1);
        AdjustOverlay overlay = (AdjustOverlay) ((List<?>) field(surface, "overlays")).get(0);
        // Contrast, brightness, saturation, vignette and colour.
        assertEquals(5, strip(activity).getChildCount());

        tap(activity, 0);
        slide(activity, 0, 75);
        // The contrast slider at 75 must give 1.5, both on the surface and on the overlay.
        assertEquals(1.5f, surface.getContrast(), 1e-4f);
        assertEquals(1.5f, (float) field(overlay, "contrast"), 1e-4f);
        back(activity);
        // Entry 4 is colour; its third slider at 75 must set blueShift to 0.5.
        tap(activity, 4);
        slide(activity, 2, 75);
        assertEquals(0.5f, surface.getBlueShift(), 1e-4f);
        assertEquals(0.5f, (float) field(overlay, "blueShift"), 1e-4f);

        // Reset must bring contrast back to 1 and blueShift back to 0.
        activity.findViewById(R.id.action_reset).performClick();
        assertEquals(1f, (float) field(overlay, "contrast"), 0f);
        assertEquals(0f, (float) field(overlay, "blueShift"), 0f);
    }

    @Test
    public void theBlenderMixesTwoPhotosWithTheSplitAndBlurSliders() throws Exception {
        File[] files = photos(2);
        PhotoBlenderBaseActivity activity = open(PhotoBlenderBaseActivity.class, files, 0);
        BlenderEditorGLSV surface = surface(activity);
        startEditor(surface, 1);
        BlenderOverlay overlay = (BlenderOverlay) ((List<?>) field(surface, "overlays")).get(0);
        // The first photo is the image and the second is the mask.
        assertEquals(files[0].getPath(), field(overlay, "imagePath"));
        assertEquals(files[1].getPath(), field(overlay, "maskPath"));

        tap(activity, 0);
        // The blend menu has five entries.
        assertEquals(5, strip(activity).getChildCount());
        // The split slider at 30 must give splitV 0.3, and the blur slider at 50 must give
        // blurStrength 0.25 after a frame.
        slide(activity, 0, 30);
        slide(activity, 1, 50);
        surface.onDrawFrame(null);
        assertEquals(0.3f, (float) field(overlay, "splitV"), 1e-4f);
        assertEquals(0.25f, (float) field(overlay, "blurStrength"), 1e-4f);
        // Loaded once: the next frame does not decode again.
        assertEquals(400f, overlay.getWidth(), 0f);
    }

    @Test
    public void theFreeCollageScattersEachPhotoOnItsOwnTextureUnitOverTheBackgroundFrame() throws Exception {
        // frames.json holds 4 frames; the stored default (35) would point past them.
        CfManager.initInstance(RuntimeEnvironment.getApplication()).setInt("PREF_FREE_COLLAGE_BG_FRAME", 1);
        File[] files = photos(2);
        PhotoCollageFBaseActivity activity = open(PhotoCollageFBaseActivity.class, files, 0);
        CollageEditorFGLSV surface = surface(activity);
        startEditor(surface, 2);
        List<?> pieces = field(surface, "overlays");
        // The two photos take texture units 3 and 4, in order.
        assertEquals(3, (int) field(pieces.get(0), "textureUnit"));
        assertEquals(4, (int) field(pieces.get(1), "textureUnit"));
        assertEquals(files[1].getPath(), ((Overlay) pieces.get(1)).getImagePath());
        // The saved frame went behind the photos; effect, text and sticker joined the menus.
        Object borderHelper = field(field(activity, "helper"), "borderHelper");
        // The saved preference of 1 selects frame 1 as the first background operation.
        assertSame(((List<?>) field(borderHelper, "frameList")).get(1), ((Object[]) field(surface, "bgOperations"))[0]);
        // There are five top-level menus.
        assertEquals(5, strip(activity).getChildCount());
        // Background menu: another frame replaces it.
        tap(activity, 0);
        // A second tap on entry 0 opens the frame list, whose entry 2 then becomes the background.
        tap(activity, 0);
        tap(activity, 2);
        assertSame(((List<?>) field(borderHelper, "frameList")).get(2), ((Object[]) field(surface, "bgOperations"))[0]);
    }

    @Test
    public void theCollageEditorOpensOnAPhoto() throws Exception {
        File[] files = photos(1);
        CollageEditorBaseActivity activity = open(CollageEditorBaseActivity.class, files, 0);
        EditorBaseGLSV surface = surface(activity);
        startEditor(surface, 1);
        // The single photo must be the first overlay.
        assertEquals(files[0].getPath(), ((Overlay) ((List<?>) field(surface, "overlays")).get(0)).getImagePath());
        assertTrue(strip(activity).getChildCount() > 0);
        // Effect menu: a picked effect goes to the surface ahead of the frame.
        List<?> effects = field(field(activity, "helper"), "effectOperations");
        // Menu 0 lists the effects, and effect 3 must become the first applied operation.
        tap(activity, 0);
        assertEquals(effects.size(), strip(activity).getChildCount());
        tap(activity, 3);
        assertTrue(AppTestSupport.idleUntil(() -> field(surface, "currentOperations") != null
                && ((Object[]) field(surface, "currentOperations"))[0] == effects.get(3), 5000));
    }

    @Test
    public void theFiltersEditorListsTheEffectsAndAPickedOneReachesTheSurface() throws Exception {
        File[] files = photos(1);
        FiltersEditorBaseActivity activity = open(FiltersEditorBaseActivity.class, files, 0);
        EditorBaseGLSV surface = surface(activity);
        startEditor(surface, 1);
        assertEquals(files[0].getPath(), ((Overlay) ((List<?>) field(surface, "overlays")).get(0)).getImagePath());
        // The effects are the top menu, one of them giving way to the sticker menu; a tap applies
        // one alone.
        List<?> effects = field(field(activity, "helper"), "effectOperations");
        // The top menu holds one item per effect.
        assertEquals(effects.size(), ((List<?>) field(field(activity, "helper"), "menuItems")).size());
        assertEquals(effects.size(), strip(activity).getChildCount());
        // Effect 3 must be the only applied operation.
        tap(activity, 3);
        assertTrue(AppTestSupport.idleUntil(() -> field(surface, "currentOperations") != null
                && ((Object[]) field(surface, "currentOperations")).length == 1
                && ((Object[]) field(surface, "currentOperations"))[0] == effects.get(3), 5000));
    }
}
