package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.BorderOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.sticker.StickerManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text.TextManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The editor renderer. It draws the background, then the image overlays (drawOverlays), then the
 * texts and stickers from their atlases and a frame around the selected one. Touches go through a
 * MultiTouchController to the overlay under the finger, and saveImage reads the frame back into
 * a bitmap for listener.onBitmapReady. GL work runs on the renderer thread (queueEvent).
 */
public class EditorBaseGLSV extends CmGLSV implements GLSurfaceView.Renderer, MultiTouchController.MultiTouchObjectCanvas {

    protected List<Overlay> overlays = new ArrayList<>();
    /** Operations the subclasses offer as choices, such as background patterns. */
    protected List<IOperation> operations = new ArrayList<>();
    /** The operations last set, given to every image overlay as it loads. */
    protected IOperation[] currentOperations;
    protected BackgroundOverlay backgroundOverlay;
    protected OpenGLOverlay borderOverlay;
    protected OpenGLOverlay fboOverlay;
    protected OpenGLOverlay primaryOverlay;
    protected OpenGLOverlay mainOverlay;
    protected Overlay selectedOverlay;
    protected TextManager textManager;
    protected StickerManager stickerManager;
    protected GLSVListener listener;
    protected float surfaceWidth;
    protected float surfaceHeight;
    protected float splitValue = 0.5f;
    protected int maxTextureUnits;
    protected int textTextureUnit = 6;
    protected int stickerTextureUnit = 5;
    protected int firstImageTextureUnit;
    protected boolean hideSelection;
    protected boolean touchEnabled = true;
    protected MultiTouchController touchController;

    public EditorBaseGLSV(Context context, GLSVListener listener) {
        super(context);
        this.listener = listener;
        touchController = new MultiTouchController(this);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] values = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, values, 0);
        maxTextureUnits = values[0];
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        backgroundOverlay = new BackgroundOverlay();
        borderOverlay = new BorderOverlay();
        textManager = new TextManager(textTextureUnit, getContext());
        // Stickers get their own atlas only where the device has a unit left for it.
        stickerManager = maxTextureUnits > stickerTextureUnit ? new StickerManager(stickerTextureUnit, getContext()) : null;
        // A new GL context has lost every texture and program, so the images load again.
        for (Overlay overlay : overlays) {
            loadOverlay(overlay);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        int[] values = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);
        int canvasSize = Math.min(Math.max(values[0], 1024), 4096);
        textManager.setup(width, height, canvasSize);
        textManager.relayout();
        if (stickerManager != null) {
            stickerManager.setup(width, height, canvasSize);
            stickerManager.relayout();
        }
        updateOverlaySizes();
        listener.onSurfaceChanged(width, height);
        listener.onReady();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Overlays added since the last frame get their image and the current operations.
        for (Overlay overlay : overlays) {
            if (overlay.getWidth() == 0) {
                loadOverlay(overlay);
            }
        }
        drawFrame();
        drawTexts();
    }

    protected void loadOverlay(Overlay overlay) {
        overlay.loadImage();
        if (overlay instanceof OpenGLOverlay && currentOperations != null) {
            ((OpenGLOverlay) overlay).setupOperations(currentOperations);
        }
    }

    public void drawFrame() {
        drawOverlays();
    }

    protected void drawOverlays() {
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw();
        for (Overlay overlay : overlays) {
            overlay.draw();
        }
    }

    /**
     * Texts and stickers over the image, and a frame around the selected one unless hidden.
     */
    protected void drawTexts() {
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        if (stickerManager != null) {
            stickerManager.drawAll();
        }
        textManager.drawAll();
        if (!hideSelection && (selectedOverlay instanceof TextOverlay || selectedOverlay instanceof StickerOverlay)) {
            fitFrame(borderOverlay, selectedOverlay);
            borderOverlay.draw();
        }
    }

    /**
     * Gives a selection frame the place, size, turn and scale of the overlay it goes around.
     */
    protected void fitFrame(Overlay frame, Overlay o) {
        frame.setViewWidth(surfaceWidth);
        frame.setViewHeight(surfaceHeight);
        frame.setWidth(o.getWidth());
        frame.setHeight(o.getHeight());
        frame.setX(o.getX());
        frame.setY(o.getY());
        frame.setStretchX(o.getStretchX());
        frame.setStretchY(o.getStretchY());
        frame.setRotation(o.getRotation());
        frame.setScaleX(o.getScaleX());
        frame.setScaleY(o.getScaleY());
    }

    public void updateOverlaySizes() {
        for (Overlay overlay : overlays) {
            overlay.setViewSize((int) surfaceWidth, (int) surfaceHeight);
        }
    }

    /**
     * Each file becomes an image overlay (newOverlay) the size of the surface; they load on the
     * next frame.
     */
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    OpenGLOverlay overlay = newOverlay(file.getAbsolutePath());
                    overlays.add(overlay);
                    if (mainOverlay == null) {
                        mainOverlay = overlay;
                    }
                    listener.onOverlayAdded(overlay);
                }
                onOverlaysAdded();
            }
        });
    }

    protected OpenGLOverlay newOverlay(String imagePath) {
        return new OpenGLOverlay(imagePath, (int) surfaceWidth, (int) surfaceHeight, 0);
    }

    /**
     * Runs on the renderer thread once addOverlays has added its images.
     */
    protected void onOverlaysAdded() {
        requestRender();
    }

    public void setOperation(final IOperation[] ops) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                currentOperations = ops;
                for (Overlay overlay : overlays) {
                    if (overlay instanceof OpenGLOverlay) {
                        ((OpenGLOverlay) overlay).setupOperations(ops);
                    }
                }
                requestRender();
            }
        });
    }

    /**
     * The top byte picks the kind: 0 a colour, 1 the pattern operations[low 24 bits].
     */
    public void applyBackground(final int effect) {
        if (((effect >> 24) & 0xFF) == 0) {
            backgroundOverlay.setColor(effect);
            requestRender();
        } else {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    int index = effect & 0x00FFFFFF;
                    if (index < operations.size()) {
                        backgroundOverlay.setupOperations(new IOperation[]{operations.get(index)});
                        requestRender();
                    }
                }
            });
        }
    }

    public boolean isFeatureEnabled() {
        return true;
    }

    public void swapOverlays(final int position1, final int position2) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                Collections.swap(overlays, position1, position2);
                requestRender();
            }
        });
    }

    public void addSticker(final String path) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (stickerManager != null) {
                    stickerManager.addSticker(path);
                }
                requestRender();
            }
        });
    }

    /**
     * Adds a text overlay in the saved default font.
     */
    public void setTextPath(final String text) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                textManager.addText(text);
                requestRender();
            }
        });
    }

    /**
     * Gives a text overlay another font; the atlas is packed again for its new size. Runs on the
     * renderer thread.
     */
    public void setOverlayText(TextOverlay overlay, String fontPath) {
        overlay.setFontName(fontPath);
        textManager.relayout();
    }

    public void removeOverlay(final Overlay overlay) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (overlay instanceof TextOverlay) {
                    textManager.removeOverlay(overlay);
                } else if (overlay instanceof StickerOverlay) {
                    if (stickerManager != null) {
                        stickerManager.removeOverlay(overlay);
                    }
                } else if (overlays.remove(overlay)) {
                    if (overlay instanceof OpenGLOverlay) {
                        ((OpenGLOverlay) overlay).deleteTextures();
                    }
                    if (mainOverlay == overlay) {
                        mainOverlay = !overlays.isEmpty() && overlays.get(0) instanceof OpenGLOverlay ? (OpenGLOverlay) overlays.get(0) : null;
                    }
                    listener.onOverlayRemoved(overlay);
                }
                if (selectedOverlay == overlay) {
                    selectedOverlay = null;
                }
                requestRender();
            }
        });
    }

    public void bringOverlayToTop(final Overlay overlay) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (overlays.remove(overlay)) {
                    overlays.add(overlay);
                    requestRender();
                }
            }
        });
    }

    public void sendOverlayToBack(final Overlay overlay) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (overlays.remove(overlay)) {
                    overlays.add(0, overlay);
                    requestRender();
                }
            }
        });
    }

    public void clearOverlays() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (Overlay overlay : overlays) {
                    if (overlay instanceof OpenGLOverlay) {
                        ((OpenGLOverlay) overlay).deleteTextures();
                    }
                }
                overlays.clear();
                mainOverlay = null;
                primaryOverlay = null;
                selectedOverlay = null;
                listener.onOverlaysCleared();
                requestRender();
            }
        });
    }

    public void clearSelection() {
        selectedOverlay = null;
    }

    /**
     * Draws a frame without the selection, reads it back and hands it to the listener.
     */
    public void saveImage() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                hideSelection = true;
                onDrawFrame(null);
                Bitmap bitmap = readPixels((int) surfaceWidth, (int) surfaceHeight);
                hideSelection = false;
                listener.onBitmapReady(bitmap);
                listener.onDrawFinished();
                requestRender();
            }
        });
    }

    /**
     * GL rows start at the bottom and hold RGBA bytes; a bitmap's rows start at the top and its
     * ints are ARGB.
     */
    protected static Bitmap readPixels(int width, int height) {
        return readPixels(0, 0, width, height);
    }

    /**
     * The part of the frame from (x, y), counted from the bottom left as GL does.
     */
    protected static Bitmap readPixels(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        IntBuffer buffer = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        int[] rgba = buffer.array();
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int p = rgba[row * width + col];
                // Read as little-endian ints, the bytes R,G,B,A become 0xAABBGGRR.
                argb[(height - 1 - row) * width + col] = (p & 0xFF00FF00) | ((p << 16) & 0x00FF0000) | ((p >> 16) & 0xFF);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    public void toggleTouchMode() {
        touchEnabled = !touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && touchController.onTouchEvent(event);
    }

    public float getSplitV() {
        return splitValue;
    }

    public void setSplitV(float splitV) {
        splitValue = splitV;
    }

    /**
     * The number of texture units a fragment shader can use here.
     */
    public int getMaxTextureUnits() {
        return maxTextureUnits;
    }

    /**
     * Texts win over stickers, and both over the images (findImageAt). The listener hears of every
     * change of selection.
     */
    @Override
    public Overlay findOverlayAt(MultiTouchController.PointInfo touchPoint) {
        Overlay overlay = textManager.findOverlayAt(touchPoint);
        if (overlay == null && stickerManager != null) {
            overlay = stickerManager.findOverlayAt(touchPoint);
        }
        if (overlay == null) {
            overlay = findImageAt(touchPoint);
        }
        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;
            listener.onOverlaySelected(overlay);
            requestRender();
        }
        return overlay;
    }

    /**
     * The image is not picked here.
     */
    protected Overlay findImageAt(MultiTouchController.PointInfo touchPoint) {
        return null;
    }

    @Override
    public void getPositionAndScale(Object object, MultiTouchController.PositionAndScale positionOut) {
        Overlay o = (Overlay) object;
        positionOut.set(o.getX(), o.getY(), o.getStretchX(), o.getStretchX(), o.getStretchY(), o.getRotation());
    }

    @Override
    public void onObjectTouched(Object object, MultiTouchController.PointInfo touchPoint) {
        onOverlayTouched((Overlay) object, touchPoint);
    }

    public void onOverlayTouched(Overlay overlay, MultiTouchController.PointInfo touchPoint) {
    }

    @Override
    public boolean transformSelectedObject(Object object, MultiTouchController.PositionAndScale newPosition, MultiTouchController.PointInfo touchPoint) {
        return transformOverlay((Overlay) object, newPosition, touchPoint);
    }

    /**
     * One finger moves the overlay (mode 1); two fingers also scale and turn it (mode 0).
     */
    public boolean transformOverlay(Overlay overlay, MultiTouchController.PositionAndScale newPosition, MultiTouchController.PointInfo touchPoint) {
        boolean changed = overlay.applyPositionAndScale(newPosition, 0, touchPoint.getCount() > 1 ? 0 : 1);
        requestRender();
        return changed;
    }
}
