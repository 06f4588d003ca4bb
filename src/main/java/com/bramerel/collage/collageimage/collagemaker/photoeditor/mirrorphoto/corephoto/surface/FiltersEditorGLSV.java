/*
 * Shows one photo in every slot of a curve template, each slot through its own filter operations,
 * and cuts the slots out with the stencil buffer. setCollage and updateMask run on the renderer
 * thread: they paint the curve's ALPHA_8 map and load it into a StencilOverlay. Each frame,
 * drawOverlays writes slot number i into the stencil, then draws filter overlay i-1 where the
 * stencil equals i. Filter operation lists may be added from other threads under a lock on their
 * list. showPreview, a new surface or added overlays set previewPending, so the next frame that
 * has a photo rebuilds the slot overlays.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.FiltersOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * One photo shown in every slot of a curve template, each slot with its own filter operations.
 * The slots are cut out with the stencil buffer as in CollageEditorSGLSV: the curve's ALPHA_8
 * map marks slot k with k+1.
 */
public class FiltersEditorGLSV extends EditorBaseGLSV {
    /**
     * The photo and the stencil map sit on units 0 and 7; text and stickers get 6 and 5 in
     * onSurfaceCreated, so all four units differ.
     */
    private static final int IMAGE_TEXTURE_UNIT = 0;
    private static final int STENCIL_TEXTURE_UNIT = 7;

    private float borderWidth;
    private ICurve curve;
    private Bitmap bitmap;
    private Canvas canvas;
    private int layerCount;
    private StencilOverlay stencilOverlay;
    private final List<IOperation[]> filterOperations = new ArrayList<>();
    private final List<FiltersOverlay> filterOverlays = new ArrayList<>();
    private boolean previewPending;

    public FiltersEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // Falls back to 0.02 of the view when nothing is stored.
        borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f);
        operations = HelperUtils.createPatterns(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        textTextureUnit = 6;
        stickerTextureUnit = 5;
        stencilOverlay = new StencilOverlay(STENCIL_TEXTURE_UNIT);
        super.onSurfaceCreated(gl, config);
        // A new context holds none of the old slot textures, so the slots are rebuilt on the next
        // frame that has the photo.
        previewPending = true;
    }

    public void setCollage(ICurve curve) {
        this.curve = curve;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int w = (int) surfaceWidth;
                int h = (int) surfaceHeight;
                // The size is read on the renderer thread, so the map matches the surface as it is
                // when the event runs.
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                canvas = new Canvas(bitmap);
                FiltersEditorGLSV.this.curve.setViewSize(w, h);
                // updateMask queues a further event, so the map is painted after this runnable
                // ends, by which time layerCount is already set.
                updateMask();
                layerCount = FiltersEditorGLSV.this.curve.getLayerCount();
            }
        });
    }

    /**
     * Draws the curve map again at the current border width and loads it into the stencil
     * overlay. Runs on the renderer thread once setCollage has.
     */
    public void updateMask() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Returns quietly when setCollage has not yet run.
                if (curve == null || canvas == null) {
                    return;
                }
                curve.setBorderWidth(borderWidth);
                curve.draw(canvas);
                stencilOverlay.setViewSize((int) surfaceWidth, (int) surfaceHeight);
                stencilOverlay.setStencilBitmap(bitmap);
                stencilOverlay.loadImage();
                requestRender();
            }
        });
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Takes effect only at the next updateMask, which repaints the map.
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void clearFilterOperations() {
        // Locked because buildPreview reads the list on the renderer thread.
        synchronized (filterOperations) {
            filterOperations.clear();
        }
    }

    /**
     * The next slot's operations, in slot order.
     */
    public void addFilterOperations(IOperation[] ops) {
        synchronized (filterOperations) {
            filterOperations.add(ops);
        }
    }

    /**
     * The slots are rebuilt with the current filters on the next frame that has the photo.
     */
    public void showPreview() {
        previewPending = true;
        requestRender();
    }

    /**
     * The photo is kept as a FiltersOverlay; the slots draw copies of it.
     */
    @Override
    protected OpenGLOverlay newOverlay(String imagePath) {
        return new FiltersOverlay(imagePath, (int) surfaceWidth, (int) surfaceHeight, IMAGE_TEXTURE_UNIT);
    }

    @Override
    protected void onOverlaysAdded() {
        previewPending = true;
        requestRender();
    }

    private void buildPreview() {
        // Releases the old slot textures before replacing the overlays, so rebuilding does not
        // keep them allocated.
        for (FiltersOverlay o : filterOverlays) {
            o.deleteTextures();
        }
        filterOverlays.clear();
        // Every slot shows the first overlay's photo.
        String imagePath = overlays.get(0).getImagePath();
        synchronized (filterOperations) {
            // One overlay per operations array, so the slots that get a filter are the first
            // filterOperations.size() of them.
            for (IOperation[] ops : filterOperations) {
                FiltersOverlay o = new FiltersOverlay(imagePath, (int) surfaceWidth, (int) surfaceHeight, IMAGE_TEXTURE_UNIT);
                o.setupOperations(ops);
                filterOverlays.add(o);
            }
        }
        // All slots share the photo's unit, so one upload serves them; the others take its size.
        if (!filterOverlays.isEmpty()) {
            FiltersOverlay first = filterOverlays.get(0);
            first.loadImage();
            for (FiltersOverlay o : filterOverlays) {
                o.setWidth(first.getWidth());
                o.setHeight(first.getHeight());
            }
        }
        previewPending = false;
    }

    @Override
    protected void drawOverlays() {
        // Rebuilding needs overlays.get(0), so it waits until a photo has been added.
        if (previewPending && !overlays.isEmpty()) {
            buildPreview();
        }
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        // The stencil is cleared every frame so that slot numbers from the previous map do not
        // linger.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        backgroundOverlay.draw();

        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        // Colour writes are off, so these passes change only the stencil.
        GLES20.glColorMask(false, false, false, false);
        // Passes run from i = 1 upward, and each replaces the stencil with i wherever the stencil
        // overlay draws, so a pixel keeps the i of the last pass that touched it.
        for (int i = 1; i <= layerCount; ++i) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
            stencilOverlay.setThreshold(i / 256f);
            stencilOverlay.draw();
        }
        GLES20.glColorMask(true, true, true, true);

        // Slot i shows the photo through filter i-1; slots without filters show the background.
        for (int i = 1; i <= layerCount && i <= filterOverlays.size(); ++i) {
            // A mask of -1 compares all bits, so only pixels whose stencil is exactly i pass, and
            // KEEP leaves those values for the later slots.
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            filterOverlays.get(i - 1).draw();
        }
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }
}
