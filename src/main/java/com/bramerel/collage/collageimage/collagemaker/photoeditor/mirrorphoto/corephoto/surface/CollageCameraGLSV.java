/*
 * The template comes in through setOperation, which keeps the first new ILayout among the
 * operations, applies the saved border width and queues an empty shot array sized to the slot
 * count. drawFrame paints the background over the whole view, then narrows the viewport to slot
 * curIndex and crops the preview to that slot's aspect. captureFrame, readShot and resetShots all
 * change curIndex and shots inside queueEvent, so they run in order on the renderer thread.
 * compose then rebuilds the collage on a Canvas rather than in GL.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.CollageCameraOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Collage camera: the live picture fills the current slot of a grid template over the background;
 * each captureFrame keeps that slot's picture and moves on, and once every slot is taken the
 * collage (background, rounded slots) is handed to the listener. Until then the listener gets null.
 */
public class CollageCameraGLSV extends CameraGLSV {

    protected ILayout layout;
    protected int curIndex;
    protected float borderRadius;
    /**
     * A top byte of 0 means plain RGB. paintBackground ORs in 0xFF000000, so this default paints
     * opaque white.
     */
    protected int bgColor = 0xFFFFFF;
    protected BackgroundOverlay backgroundOverlay;
    /**
     * This stays empty until a queued resetShots sizes it. With length 0, captureFrame returns at
     * once.
     */
    protected Bitmap[] shots = new Bitmap[0];
    /**
     * Pattern operations are picked by bgColor's low 24 bits taken modulo the list size.
     */
    protected List patterns = HelperUtils.createPatterns(0);

    public CollageCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // The radius is a fraction of the surface width: the default 0.02 on a 1080-pixel-wide
        // surface gives a 21.6-pixel corner in compose.
        borderRadius = CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_RADIUS", 0.02f);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // This is set before super so that the base keeps this overlay instead of making a
        // CameraOverlay.
        if (overlay == null) {
            overlay = new CollageCameraOverlay();
        }
        backgroundOverlay = new BackgroundOverlay();
        // backgroundOverlay is rebuilt for each new GL context. Calls to applyBgColor made before
        // this point return early, so the colour is applied again here.
        applyBgColor();
        super.onSurfaceCreated(unused, config);
    }

    @Override
    public void setOperation(IOperation[] operations) {
        for (IOperation operation : operations) {
            // Only a layout instance different from the current one resets the shots. Passing the
            // same layout again keeps the pictures already taken.
            if (operation instanceof ILayout && operation != layout) {
                layout = (ILayout) operation;
                updateBorderWidth();
                resetIndex();
            }
        }
        // The base queues setupOperations after the resetShots event queued above, so both run on
        // the renderer thread in that order.
        super.setOperation(operations);
    }

    @Override
    protected void drawFrame() {
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The background is drawn over the full viewport before the viewport is narrowed to the
        // slot.
        backgroundOverlay.draw();
        cameraTexture.updateTexImage();
        // Once every slot is taken, only the background is drawn.
        if (layout != null && curIndex < layout.getCount()) {
            RectF rect = layout.getRect(curIndex);
            // rect.right and rect.bottom are used as width and height fractions, not as edges. For
            // example, rect (0.5, 0, 0.5, 0.5) on a 1000x2000 view gives a 500x1000 viewport at x
            // 500, y 0, counted from the bottom.
            float w = rect.right * surfaceWidth;
            float h = rect.bottom * surfaceHeight;
            GLES20.glViewport((int) (rect.left * surfaceWidth), (int) (rect.top * surfaceHeight), (int) w, (int) h);
            // The preview is cropped to the slot's own aspect rather than the whole view's.
            fitPreview(w, h);
            drawPreview();
        }
    }

    /**
     * Takes the current slot; called on the UI thread, it runs on the renderer thread.
     */
    @Override
    public void captureFrame() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // No template means no shots (resetIndex).
                if (curIndex >= shots.length) {
                    return;
                }
                // The frame is redrawn so the buffer holds the current slot's picture before
                // readShot, which still uses the index from before the increment.
                drawFrame();
                Bitmap shot = readShot();
                // With the post-increment, the shot is stored at the old index and the next
                // drawFrame fills the following slot.
                shots[curIndex++] = shot;
                listener.onBitmapReady(curIndex < shots.length ? null : compose());
                requestRender();
            }
        });
    }

    /**
     * The current slot's picture, just drawn.
     */
    protected Bitmap readShot() {
        // This is the same rect as the drawFrame viewport, so the region read back is the one just
        // drawn, in GL's bottom-left coordinates.
        RectF rect = layout.getRect(curIndex);
        return EditorBaseGLSV.readPixels((int) (rect.left * surfaceWidth), (int) (rect.top * surfaceHeight),
                (int) (rect.right * surfaceWidth), (int) (rect.bottom * surfaceHeight));
    }

    /**
     * The background, then each slot's picture with the corner radius (a fraction of the width).
     */
    protected Bitmap compose() {
        Bitmap out = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        paintBackground(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = borderRadius * surfaceWidth;
        for (int i = 0; i < shots.length; i++) {
            if (shots[i] == null) {
                continue;
            }
            RectF rect = layout.getRect(i);
            // Slot rects count from the bottom; the canvas counts from the top.
            float left = rect.left * surfaceWidth;
            // For example, a rect with top 0 and height 0.5 on a view 2000 high gives top = 2000 -
            // 1000 = 1000, the lower half of the canvas, where GL drew it.
            float top = surfaceHeight - (rect.top + rect.bottom) * surfaceHeight;
            RectF dst = new RectF(left, top, left + rect.right * surfaceWidth, top + rect.bottom * surfaceHeight);
            BitmapShader shader = new BitmapShader(shots[i], Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix m = new android.graphics.Matrix();
            // The translation moves the shot's origin to dst's top-left, so the rounded rect shows
            // the shot unscaled. CLAMP repeats the edge pixels beyond it.
            m.setTranslate(dst.left, dst.top);
            shader.setLocalMatrix(m);
            paint.setShader(shader);
            canvas.drawRoundRect(dst, radius, radius, paint);
        }
        return out;
    }

    /**
     * A colour below 0x1000000 is RGB; above, the low bits pick a pattern, tiled.
     */
    protected void paintBackground(Canvas canvas) {
        if (((bgColor >> 24) & 0xFF) == 0) {
            canvas.drawColor(0xFF000000 | bgColor);
            return;
        }
        // For example, 0x01000003 with 5 patterns gives index 3. The pattern's thumbnail is tiled
        // as the background.
        int index = (bgColor & 0xFFFFFF) % patterns.size();
        Bitmap pattern = AppUtils.getInstance().loadAsset(((IOperation) patterns.get(index)).getThumbPath());
        if (pattern == null) {
            // If the asset fails to load, the background falls back to opaque white.
            canvas.drawColor(0xFFFFFFFF);
            return;
        }
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.drawPaint(paint);
    }

    public void setBgColor(int color) {
        // The field changes at once on the caller's thread, while the overlay update goes through
        // the renderer thread.
        bgColor = color;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                applyBgColor();
                requestRender();
            }
        });
    }

    private void applyBgColor() {
        if (backgroundOverlay == null) {
            return;
        }
        // This uses the same top-byte test as paintBackground, so the screen and the composed
        // collage agree.
        if (((bgColor >> 24) & 0xFF) == 0) {
            backgroundOverlay.setColor(bgColor);
        } else {
            backgroundOverlay.setupOperations(new IOperation[]{(IOperation) patterns.get((bgColor & 0xFFFFFF) % patterns.size())});
        }
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    /**
     * Only compose reads the radius. The live drawFrame shows square slots.
     */
    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        requestRender();
    }

    /**
     * Takes the saved border width into the template.
     */
    public void updateBorderWidth() {
        if (layout != null) {
            // The width is set first and update is called after it, so the template can take the
            // new width into account.
            layout.setBorderWidth(CfManager.getInstance().getFloat("PREF_COLLAGE_CAMERA_BG_BORDER_WIDTH", 0.02f));
            layout.update();
        }
    }

    /**
     * Starts again at the first slot with no picture taken.
     */
    public void resetIndex() {
        // With no layout the shot count is 0, and captureFrame then does nothing.
        resetShots(layout == null ? 0 : layout.getCount());
    }

    /**
     * On the GL thread, starts again at the first of count empty slots.
     */
    protected void resetShots(final int count) {
        // This is queued so the reset is ordered with the queued captureFrame runs and never
        // changes shots while one of them is running.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                curIndex = 0;
                shots = new Bitmap[count];
                requestRender();
            }
        });
    }
}
