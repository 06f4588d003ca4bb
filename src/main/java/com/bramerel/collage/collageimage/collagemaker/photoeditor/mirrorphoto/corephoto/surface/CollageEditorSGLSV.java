/*
 * Renders a freeform collage whose regions come from an ICurve drawn into an ALPHA_8 bitmap. That
 * bitmap is uploaded as a stencil texture and also copied into pixelBuffer for touch hit-testing.
 * drawOverlays stamps region numbers into the GL stencil buffer in threshold passes, then draws
 * each overlay only where the stencil equals its layer number. setCollage must run before
 * rendering regions, selecting by touch or changing the border, because it creates the bitmap,
 * canvas and pixelBuffer. A selected region is marked with drawSelected, stamped as stencil value
 * 10 and filled red.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.PartSOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.StencilOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorSGLSV extends EditorBaseGLSV {
    protected int curIndex;
    protected float borderWidth;
    /**
     * Uploads the region bitmap and, at a given threshold, draws where the map reaches it; used
     * only for the stencil passes.
     */
    protected StencilOverlay stencilOverlay;
    /**
     * Fills each region with gray and then with its border color before the image.
     */
    protected BackgroundOverlay backgroundOverlay4;
    /**
     * Set by setCollage; draws the regions and the selection mark onto canvas.
     */
    private ICurve curve;

    /**
     * Surface-sized ALPHA_8 map with one byte per pixel, redrawn in place by redrawStencil and
     * setBorderWidth.
     */
    private Bitmap bitmap;
    private Canvas canvas;

    /**
     * Number of regions reported by the curve; drawOverlays loops over 1 to layerCount.
     */
    private int layerCount;

    /**
     * Copy of the map without the selection mark; findOverlayAt reads region numbers from it.
     */
    private ByteBuffer pixelBuffer;

    /**
     * Set to 2 in onSurfaceCreated and passed to the StencilOverlay constructor.
     */
    protected int stencilMode;

    public CollageEditorSGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);

        borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
        operations = HelperUtils.createPatterns(0);
        curIndex = -1;
    }

    /**
     * Redraws onto the existing canvas and re-uploads it, but leaves pixelBuffer as it was, so
     * hit-testing never sees the selection mark.
     */
    private void redrawStencil() {

        queueEvent(new Runnable() {
            @Override
            public void run() {
                final int w = (int) surfaceWidth;
                final int h = (int) surfaceHeight;

                MyUtils.logWarning("CollageSGLSV", "drawBorderMark-> width:" + w + " height:" + h);

                curve.draw(canvas);

                if (curIndex != -1) {
                    curve.drawSelected(canvas, curIndex);
                }

                stencilOverlay.setViewSize(w, h);
                stencilOverlay.setStencilBitmap(bitmap);
                stencilOverlay.loadImage();

                requestRender();
            }
        });
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getNumOfEmptyOverlays() {
        int numOfEmptyOverlays = 0;

        for (Overlay o : overlays) {
            if (o.getImagePath() == null) {
                numOfEmptyOverlays++;
            }
        }

        return numOfEmptyOverlays;
    }

    /**
     * Clears the selection and redraws the map only if something was selected.
     */
    public void clearSelectedIndex() {
        if (curIndex != -1) {
            curIndex = -1;

            redrawStencil();
        }
    }

    /**
     * Also true when there are no overlays, since 0 equals 0.
     */
    public boolean isAllOverlaysEmpty() {
        return getNumOfEmptyOverlays() == overlays.size();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        final int[] maxTextureUnit = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureUnit, 0);
        maxTextureUnits = maxTextureUnit[0];

        textTextureUnit = 1;

        stencilMode = 2;

        // Text uses unit 1, stickers get unit 4 only above 8 units, and images then start at 5,
        // else at 4.
        if (maxTextureUnits > 8) {
            stickerTextureUnit = 4;
            firstImageTextureUnit = 5;
        } else {
            firstImageTextureUnit = 4;
        }

        stencilOverlay = new StencilOverlay(stencilMode);
        backgroundOverlay4 = new BackgroundOverlay();

        super.onSurfaceCreated(gl, config);


    }

    /**
     * The curve is stored at once, but the bitmap, canvas and buffer are built on the queued event
     * at the current surface size.
     */
    public void setCollage(ICurve curve) {
        this.curve = curve;

        queueEvent(new Runnable() {
            @Override
            public void run() {
                final int w = (int) surfaceWidth;
                final int h = (int) surfaceHeight;

                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                bitmap.setHasAlpha(true);

                canvas = new Canvas(bitmap);

                curve.setBorderWidth(borderWidth);
                curve.setViewSize(w, h);
                curve.draw(canvas);

                if (curIndex != -1) {
                    curve.drawSelected(canvas, curIndex);
                }

                stencilOverlay.setViewSize(w, h);
                stencilOverlay.setStencilBitmap(bitmap);
                stencilOverlay.loadImage();

                // The buffer holds one byte per pixel, so a 1080 x 1080 surface needs 1,166,400
                // bytes; it is filled before layerCount is set.
                pixelBuffer = ByteBuffer.allocate(w * h);
                bitmap.copyPixelsToBuffer(pixelBuffer);

                layerCount = curve.getLayerCount();
            }
        });
    }

    @Override
    protected void drawOverlays() {
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        backgroundOverlay.draw();

        // The stencil is cleared to 0, so pixels outside every region match no layer in the later
        // passes.
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        GLES20.glClearStencil(0);
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);

        // With color and depth writes off, these passes change only the stencil buffer.
        GLES20.glColorMask(false, false, false, false);

        GLES20.glDepthMask(false);

        for (int i = 1; i <= layerCount; ++i) {
            // Pass i stamps value i wherever the stencil overlay draws at threshold i/256, so pass
            // 3 uses 3/256; later passes overwrite earlier values.
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);

            stencilOverlay.setThreshold(i * 1f / 256f);
            stencilOverlay.draw();
        }

        // The selection pass runs last, so value 10 overwrites the region numbers where the mark
        // was drawn.
        if (curIndex != -1 && !hideSelection) {
            GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, -1);
            GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);

            stencilOverlay.setThreshold(10 / 256f);
            stencilOverlay.draw();
        }


        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);

        backgroundOverlay4.setColor(0xFF888888);

        // Layer i shows overlay i - 1, first as gray, then in its border color, then its image if
        // it has a path; layers without an overlay stay gray.
        for (int i = 1; i <= layerCount; ++i) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, i, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);

            backgroundOverlay4.setColor(0xFF888888);
            backgroundOverlay4.draw();

            final int index = i - 1;

            if (index < overlays.size()) {
                PartSOverlay overlay = (PartSOverlay) overlays.get(index);

                backgroundOverlay4.setColor(overlay.getBorderColor());
                backgroundOverlay4.draw();

                if (overlay.getImagePath() != null) {
                    overlay.draw();
                }
            }
        }

        // Pixels stamped 10 are filled red to show the selected region.
        if (curIndex != -1 && !hideSelection) {
            GLES20.glStencilFunc(GLES20.GL_EQUAL, 10, -1);
            GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
            backgroundOverlay4.setColor(0xFFFF0000);
            backgroundOverlay4.draw();
        }

        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    @Override
    public void addOverlays(File[] imageFiles) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (imageFiles != null) {
                    for (int i = 0; i < imageFiles.length; ++i) {
                        String imagePath = null;
                        if (imageFiles[i] != null) {
                            imagePath = imageFiles[i].getAbsolutePath();
                        }

                        int textureUnit = firstImageTextureUnit + i;

                        // Unlike a grid, each part is sized to the whole surface, and the stencil
                        // limits what shows.
                        PartSOverlay overlay = new PartSOverlay(imagePath, (int) surfaceWidth, (int) surfaceHeight, textureUnit);

                        overlays.add(overlay);
                    }
                }
            }
        });
    }

    /**
     * Empty slots take the paths in order, extra paths are ignored, and slots beyond the path
     * count stay empty.
     */
    public void fillEmptyOverlays(final String[] imagePaths) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int j = 0;

                for (Overlay overlay : overlays) {
                    if (overlay.getImagePath() == null) {
                        if (j < imagePaths.length) {
                            overlay.setImagePath(imagePaths[j]);
                            overlay.loadImage();

                            ++j;
                        }
                    }
                }
            }
        });
    }

    @Override
    public Overlay findOverlayAt(MultiTouchController.PointInfo pointInfo) {
        Overlay overlay = textManager.findOverlayAt(pointInfo);

        if (overlay == null && stickerManager != null) {
            overlay = stickerManager.findOverlayAt(pointInfo);
        }

        // A hit on text or a sticker clears any region selection.
        if (overlay != null) {
            if (curIndex != -1) {
                curIndex = -1;

                redrawStencil();
            }
        } else {
            // The touch point is used as a pixel position, at offset x + y * surfaceWidth. Example:
            // (20, 3) in a 1000-wide view reads byte 3020.
            int w = (int) pointInfo.getX();
            int h = (int) pointInfo.getY();

            // One byte per pixel in the ALPHA_8 stencil map
            byte b = pixelBuffer.get(w + h * (int) surfaceWidth);
            // A byte of 0 gives -1 and means no region; a byte of 3 selects overlay 2.
            int index = (b & 0x000000FF) - 1;

            // A region number with no matching overlay clears the selection, just like empty
            // space.
            if (index >= 0 && index < overlays.size()) {
                overlay = overlays.get(index);

                // The map is redrawn only when the selected region actually changes.
                if (curIndex != index) {
                    curIndex = index;

                    redrawStencil();
                }
            } else {
                if (curIndex != -1) {
                    curIndex = -1;

                    redrawStencil();
                }
            }
        }

        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;

            if (selectedOverlay instanceof PartSOverlay) {
                ((PartSOverlay) selectedOverlay).setSlotIndex(curIndex);
            }

            listener.onOverlaySelected(selectedOverlay);

            requestRender();
        }

        return overlay;
    }

    @Override
    public void swapOverlays(int position1, int position2) {
        // Only delegates: the stencil map is left as it is.
        super.swapOverlays(position1, position2);
    }

    /**
     * The width is stored at once but applied on the queued event, which needs setCollage to have
     * built the canvas and buffer.
     */
    public void setBorderWidth(final float borderWidth) {
        this.borderWidth = borderWidth;

        queueEvent(new Runnable() {
            @Override
            public void run() {
                final int w = (int) surfaceWidth;
                final int h = (int) surfaceHeight;

                curve.setBorderWidth(borderWidth);
                curve.draw(canvas);

                // copyPixelsToBuffer advances the buffer position, so without the rewind the
                // earlier copy leaves no room for this one.
                pixelBuffer.rewind();
                bitmap.copyPixelsToBuffer(pixelBuffer);

                // The selection is drawn after the copy so the hit-test map holds only region
                // numbers.
                if (curIndex != -1) {
                    curve.drawSelected(canvas, curIndex);
                }

                stencilOverlay.setViewSize(w, h);
                stencilOverlay.setStencilBitmap(bitmap);
                stencilOverlay.loadImage();

                requestRender();
            }
        });
    }

    public void replaceCurrentImage(final File imageFile) {
        // The slot is the one selected on the calling thread; its bounds are checked on the GL
        // thread when the event runs.
        final int index = curIndex;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (index >= 0 && index < overlays.size()) {
                    Overlay overlay = overlays.get(index);

                    if (overlay != null) {
                        // imageFile must be non-null or getAbsolutePath throws on the GL thread.
                        overlay.setImagePath(imageFile.getAbsolutePath());
                        overlay.loadImage();
                    }
                }
            }
        });
    }
}
