/*
 * The live preview fills the whole view, and each capture keeps a full-view picture for the next
 * shape. setCollage supplies the curve template; it updates the border and queues an empty shot
 * array with one entry per layer. compose paints the background and draws the curve into an
 * alpha-only map of the same size. For each pixel, the map's alpha selects which shot supplies the
 * colour, and pixels that select no slot keep the background.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.CollageCameraSOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Collage camera for shaped (curve) templates: each captureFrame keeps the whole picture for the
 * next shape, and once every shape is taken the collage is cut from the pictures by the
 * template's slot map (slot k painted with alpha k+1, borders 0 in the background colour).
 */
public class CollageCameraSGLSV extends CollageCameraGLSV {

    /**
     * The template must be set through setCollage before any capture can happen, because without
     * it resetIndex queues zero shots.
     */
    protected ICurve curve;

    public CollageCameraSGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        if (overlay == null) {
            // This is set before super so that neither parent class replaces it with its own
            // overlay.
            overlay = new CollageCameraSOverlay();
        }
        super.onSurfaceCreated(unused, config);
    }

    public void setCollage(ICurve curve) {
        this.curve = curve;
        updateBorderWidth();
        // The border is applied first, then the shot array is sized to the new curve's layer
        // count.
        resetIndex();
    }

    /**
     * The live picture fills the view; the shapes are cut when the collage is made.
     */
    @Override
    protected void drawFrame() {
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        cameraTexture.updateTexImage();
        // The crop is to the whole view, unlike the per-slot crop of the parent class.
        fitPreview(surfaceWidth, surfaceHeight);
        drawPreview();
    }

    @Override
    protected Bitmap readShot() {
        return EditorBaseGLSV.readPixels(surfaceWidth, surfaceHeight);
    }

    @Override
    protected Bitmap compose() {
        Bitmap out = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        paintBackground(new Canvas(out));
        // This is an alpha-only bitmap: the curve paints slot numbers as alpha levels into it.
        Bitmap map = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ALPHA_8);
        curve.setViewSize(surfaceWidth, surfaceHeight);
        curve.draw(new Canvas(map));
        int n = surfaceWidth * surfaceHeight;
        int[] pixels = new int[n];
        out.getPixels(pixels, 0, surfaceWidth, 0, 0, surfaceWidth, surfaceHeight);
        int[][] shotPixels = new int[shots.length][];
        for (int y = 0; y < surfaceHeight; y++) {
            for (int x = 0; x < surfaceWidth; x++) {
                // An alpha of k+1 selects slot k, so alpha 0 gives -1 and leaves the background.
                // Values above the shot count are skipped too.
                int slot = (map.getPixel(x, y) >>> 24) - 1;
                if (slot >= 0 && slot < shots.length && shots[slot] != null) {
                    // Each shot's pixels are fetched once, only when the map first uses that slot.
                    if (shotPixels[slot] == null) {
                        shotPixels[slot] = new int[n];
                        shots[slot].getPixels(shotPixels[slot], 0, surfaceWidth, 0, 0, surfaceWidth, surfaceHeight);
                    }
                    pixels[y * surfaceWidth + x] = shotPixels[slot][y * surfaceWidth + x];
                }
            }
        }
        out.setPixels(pixels, 0, surfaceWidth, 0, 0, surfaceWidth, surfaceHeight);
        return out;
    }

    @Override
    public void updateBorderWidth() {
        if (curve != null) {
            curve.setBorderWidth(CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f));
            curve.update();
        }
    }

    @Override
    public void resetIndex() {
        // The count comes from the curve's layers, with 0 when no curve has been set.
        resetShots(curve == null ? 0 : curve.getLayerCount());
    }
}
