/*
 * Keeps a list of overlays that share one GL texture atlas and packs each overlay's bitmap into it
 * row by row. setup must run first: it sizes the atlas from the canvas and view, creates the
 * texture on the manager's unit and resets the packing cursor. Subclasses then place each new
 * overlay with placeRect and upload it at the corner that placeRect returns. When the atlas is
 * full, relayout restarts packing at the origin and re-uploads every listed overlay. cursorX,
 * cursorY and rowHeight are the shared packing state, and drawAll and findOverlayAt walk the same
 * list in opposite orders.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager {
    protected Context context;
    /**
     * Packing cursor: cursorX is the next free column in the current row, and cursorY is the top
     * of that row.
     */
    protected int cursorX;
    protected int cursorY;
    protected int rowHeight;
    /**
     * GL pixel format of the atlas. Subclasses set it in their constructors, before setup creates
     * the texture.
     */
    protected int format;
    protected int viewWidth;
    protected int viewHeight;
    protected List overlays;
    /**
     * Name of the atlas texture. A value of 0 means none has been created yet, and setup checks
     * for this.
     */
    protected int textureId;
    protected int textureUnit;
    protected int atlasHeight;
    protected int atlasWidth;

    public OverlayManager(int unit, Context c) {
        this.textureUnit = unit;
        this.context = c;
        this.overlays = new ArrayList();
    }

    // Packs the rect into the texture atlas row by row; sets its position and returns whether it fits.
    protected boolean placeRect(Rect r) {
        int width = r.width();
        int height = r.height();
        if (this.atlasWidth - this.cursorX >= width && this.atlasHeight - this.cursorY >= height) {
            r.left = this.cursorX;
            r.top = this.cursorY;
            this.cursorX += width;
            // rowHeight holds the tallest height in the current row, which is where the next
            // row will start.
            if (height > this.rowHeight) {
                this.rowHeight = height;
            }
            return true;
        }
        // The rect does not fit to the right, so try a new row below the tallest rect of the
        // current one. Example: in a 1024 atlas with cursorX 900, cursorY 0 and rowHeight 150, a
        // 200x100 rect fails the first test (124 < 200). It lands at left 0, top 150, leaving
        // cursorX 200, cursorY 150 and rowHeight 100.
        if (0 + this.atlasWidth >= width && (this.atlasHeight - this.cursorY) - this.rowHeight >= height) {
            r.left = 0;
            r.top = this.cursorY + this.rowHeight;
            this.cursorX = width;
            this.cursorY += this.rowHeight;
            this.rowHeight = height;
            return true;
        }
        // There is room in neither place. The rect is left unchanged, and the caller decides
        // whether to relayout.
        return false;
    }

    public void scaleAllToFill() {
        for (Overlay overlay : (List<Overlay>) this.overlays) {
            OpenGLOverlay glOverlay = (OpenGLOverlay) overlay;
            glOverlay.scaleToFill();
        }
    }

    /**
     * Repacks from the atlas origin in list order, overwriting old texels. Every element must be a
     * SubOverlay, or the cast fails. getBounds is called again for each overlay, so the subclass
     * rebuilds its bitmap. An overlay that no longer fits keeps its place in the list but gets no
     * new upload.
     */
    public void relayout() {
        this.cursorX = 0;
        this.cursorY = 0;
        this.rowHeight = 0;
        for (Overlay overlay : (List<Overlay>) this.overlays) {
            SubOverlay subOverlay = (SubOverlay) overlay;
            Rect rect = subOverlay.getBounds();
            if (rect != null) {
                overlay.setViewHeight(this.viewHeight);
                overlay.setViewWidth(this.viewWidth);
                if (placeRect(rect)) {
                    subOverlay.loadTexture(this.textureId, rect.left, rect.top);
                }
            }
        }
    }

    public void drawAll() {
        for (Overlay o : (List<Overlay>) this.overlays) {
            o.draw();
        }
    }

    public Overlay findOverlayAt(MultiTouchController.PointInfo touchPoint) {
        if (this.overlays == null) {
            return null;
        }
        // Walks from the end of the list, which drawAll draws last, so the topmost overlay under
        // the touch wins.
        for (int i = this.overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = (Overlay) this.overlays.get(i);
            // Touch coordinates are shifted so the view centre becomes the origin before testing.
            if (overlay.containsPoint(touchPoint.getX() - (this.viewWidth / 2), touchPoint.getY() - (this.viewHeight / 2))) {
                return overlay;
            }
        }
        return null;
    }

    public void setup(int viewWidth, int viewHeight, int canvasSize) {
        // Example: canvasSize 2048 with a 1080x1920 view first gives 1024, which is narrower than
        // 1080, so the atlas grows to the full 2048x2048.
        this.atlasHeight = canvasSize / 2;
        this.atlasWidth = this.atlasHeight;
        if (this.atlasWidth < viewWidth || this.atlasWidth < viewHeight) {
            this.atlasWidth = canvasSize;
            this.atlasHeight = canvasSize;
        }
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // Deletes the previous atlas, so each setup call replaces the texture rather than adding
        // another.
        if (this.textureId != 0) {
            int[] textures = {this.textureId};
            GLES20.glDeleteTextures(1, textures, 0);
        }
        // This selects the manager's own unit.
        GLES20.glActiveTexture(this.textureUnit + GLES20.GL_TEXTURE0);
        this.textureId = OpenGLUtils.createTexture(this.atlasWidth, this.atlasHeight, this.format);
        this.cursorX = 0;
        this.cursorY = 0;
    }

    public void layoutText(TextOverlay t) {
        Rect rect = t.getBounds();
        if (rect != null) {
            if (placeRect(rect)) {
                t.loadTexture(this.textureId, rect.left, rect.top);
            } else {
                // On failure, everything listed is repacked from the origin. t itself is placed
                // there only if it is already in the list.
                relayout();
            }
        }
    }

    public void removeOverlay(Overlay ol) {
        this.overlays.remove(ol);
    }
}
