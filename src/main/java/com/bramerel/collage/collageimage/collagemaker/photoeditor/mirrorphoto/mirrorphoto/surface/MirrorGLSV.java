/*
 * Draws the main photo tiled and folded by the current mirror operation, and lets the user pan
 * which part of the photo fills each tile. setOperation, onSurfaceChanged and addOverlays only
 * mark the layout dirty. On the next frame, drawOverlays calls updateMirrorLayout, which sizes the
 * photo to cover one tile and centres a window on it, then hands the window's offset and size to
 * the main overlay before drawing. A touch that hits no text or sticker overlay selects a
 * do-nothing placeholder overlay, and moves of that placeholder shift the window offsets instead
 * of moving an overlay.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror.IMirror;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.overlay.MirrorOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorGLSV extends EditorBaseGLSV {

    /**
     * Active mirror operation, whose tile counts size the layout. setOperation must supply one
     * before a frame is drawn with a loaded photo, because updateMirrorLayout reads it.
     */
    private IMirror mirror;

    /**
     * Tiles stacked down the surface, since it divides surfaceHeight; tileCountY divides
     * surfaceWidth.
     */
    private float tileCountX;

    private float tileCountY;

    /**
     * Filled from the main overlay's height, while imageHeight takes its width. The layout
     * formulas use them in that crossed order.
     */
    protected float imageWidth;

    protected float imageHeight;

    // The amount of offset
    private float offsetX, offsetY;

    /**
     * Set when the surface size, the mirror or the main overlay changes. The layout is recomputed
     * only while this is true, and it is cleared once the photo has a size.
     */
    private boolean layoutDirty;

    /**
     * Fraction of the photo, 0 to 1, visible across one tile (X) or down one tile (Y).
     */
    private float texScaleX;

    private float texScaleY;

    /**
     * Largest offset that keeps the visible window inside the photo: 1 minus the matching texture
     * scale, so never below 0.
     */
    private float maxOffsetY;

    private float maxOffsetX;

    /**
     * Offsets captured when a pan of the photo begins; each move adds its delta to these rather
     * than to the current offset.
     */
    private float dragStartX;

    private float dragStartY;

    // Placeholder overlay returned while the image itself is being dragged
    private OpenGLOverlay dragOverlay = new OpenGLOverlay("", 0, 0, 1) {

		// Drawing, loading and texture release are empty, so the placeholder is used only for its
		// identity.
		@Override
		public void draw() {
		}

		@Override
		public void loadImage() {
		}

		@Override
		public void deleteTextures() {
		}
    };

    public MirrorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    /**
     * Keeps each offset between 0 and its max so the sampled window stays inside the photo. A max
     * of 0, where the photo exactly fits that axis, pins the offset at 0.
     */
    private void clampOffsets() {
        if (offsetX > maxOffsetX) {
            offsetX = maxOffsetX;
        }
        if (offsetX < 0) {
            offsetX = 0;
        }
        if (offsetY > maxOffsetY) {
            offsetY = maxOffsetY;
        }
        if (offsetY < 0) {
            offsetY = 0;
        }
    }

    private void updateMirrorLayout() {
        if (!layoutDirty) {
            return;
        }
        imageHeight = mainOverlay.getWidth();
        imageWidth = mainOverlay.getHeight();
        // With no size yet the flag stays set, so the layout is retried on a later frame.
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        float fW, fH;

        tileCountX = mirror.getTileCountX();
        tileCountY = mirror.getTileCountY();

        // Size of one tile in pixels. For example, LRMirror (1, 2) on a 1000x800 surface gives
        // subWidth 500 and subHeight 800.
        float subWidth = surfaceWidth / tileCountY;
        float subHeight = surfaceHeight / tileCountX;

        // which side will be fit to target rect
        if (subHeight >= subWidth) {
            // Picks the scale at which the photo covers the tile, so fW x fH is never smaller than
            // subWidth x subHeight. Example: an overlay 600 wide and 400 high gives imageHeight
            // 600 and imageWidth 400. Since 800/500 = 1.6 >= 400/600, fH = 800 and fW =
            // 600*800/400 = 1200.
            if (subHeight / subWidth >= imageWidth / imageHeight) {
                fW = imageHeight * subHeight / imageWidth;
                fH = subHeight;
            } else {
                fW = subWidth;
                fH = imageWidth * subWidth / imageHeight;
            }
        } else {
            if (subWidth / subHeight > imageHeight / imageWidth) {
                fW = subWidth;
                fH = imageWidth * subWidth / imageHeight;
            } else {
                fW = imageHeight * subHeight / imageWidth;
                fH = subHeight;
            }
        }

        // Visible fraction per tile, at most 1 because fW and fH cover the tile. The example gives
        // 500/1200 ≈ 0.417 and 1.0.
        texScaleX = subWidth / fW;
        texScaleY = subHeight / fH;

        // Centres the window, which also discards any earlier pan. The example gives offsetX ≈
        // 0.292 and offsetY = 0, with maxOffsetX ≈ 0.583 and maxOffsetY = 0.
        offsetX = (1.0f - texScaleX) / 2.0f;
        offsetY = (1.0f - texScaleY) / 2.0f;
        maxOffsetX = 1.0f - texScaleX;
        maxOffsetY = 1.0f - texScaleY;

        clampOffsets();

        layoutDirty = false;

        MyUtils.logWarning("MirrorGLSV", "sX: "+offsetX+" sY:"+offsetY+" fW:"+texScaleX+" fH:"+texScaleY);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Flagged so the next frame recomputes tiles for the new surface size.
        layoutDirty = true;
        super.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void setOperation(IOperation[] ops) {
        // Takes the first IMirror that differs from the current one. Passing the same instance
        // again keeps the layout and any pan, and a list with no IMirror leaves the mirror
        // unchanged; every op still goes to super.
        for (IOperation op : ops) {
            if (op instanceof IMirror) {
                if (mirror == null || mirror != op) {
                    layoutDirty = true;
                    mirror = (IMirror) op;
                    break;
                }
            }
        }
        super.setOperation(ops);
    }

    @Override
    protected void drawOverlays() {
        // Clears to opaque white every frame before the photo is drawn.
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (mainOverlay != null) {
            updateMirrorLayout();
            mainOverlay.setSampleScaleX(offsetX);
            mainOverlay.setSampleScaleY(offsetY);
            // The window size is multiplied by the tile count because each tile covers only
            // 1/count of the surface; LRMirror's example gives a width of 0.417 * 2 ≈ 0.833.
            mainOverlay.setFilterHeight(texScaleY * tileCountX);
            mainOverlay.setFilterWidth(texScaleX * tileCountY);
            mainOverlay.draw();
        }
    }

    @Override
    public void addOverlays(final File[] overlayFiles) {
        // Runs on the GL thread, where drawOverlays reads overlays and mainOverlay.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Each file becomes a MirrorOverlay sized to the surface and given its array
                // index. The first null entry ends the task, leaving mainOverlay and the dirty
                // flag untouched.
                for (int i = 0; i < overlayFiles.length; i++) {
                    if (overlayFiles[i] != null) {
                        MirrorOverlay infoOverlay = new MirrorOverlay(overlayFiles[i].getAbsolutePath(),
                                (int) surfaceWidth, (int) surfaceHeight, i);
                        overlays.add(infoOverlay);
                    } else {
                        return;
                    }
                }
                // The list's first entry becomes the photo that the mirror layout is computed for.
                mainOverlay = (OpenGLOverlay) overlays.get(0);
                layoutDirty = true;
            }
        });

    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public Overlay findOverlayAt(MultiTouchController.PointInfo touchPoint) {
        // Hit order is text overlays first, then stickers when a sticker manager exists; only a
        // miss on both starts a pan of the photo.
        Overlay overlay = textManager.findOverlayAt(touchPoint);
        if (overlay == null) {
            OverlayManager manager = stickerManager;
            if (manager != null) {
                overlay = manager.findOverlayAt(touchPoint);
            }
        }
        if (overlay == null) {
            // Records where this pan starts so transformOverlay can add the gesture's delta.
            dragStartX = offsetX;
            dragStartY = offsetY;
            overlay = dragOverlay;
        }

        // The listener and redraw fire only when the selection changes, so repeated pans notify
        // once.
        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;
            //notify
            listener.onOverlaySelected(overlay);
            requestRender();
        }

        return overlay;
    }

    @Override
    public boolean transformOverlay(Overlay overlay, MultiTouchController.PositionAndScale newObjPos, MultiTouchController.PointInfo touchPoint) {
        // Converts the pixel delta to texture units by dividing by the surface size. Example:
        // start 0.292 with deltaX 100 on a 1000-wide surface gives 0.392; a delta of 400 gives
        // 0.692, which is clamped to 0.583.
        if (overlay == dragOverlay) {
            float deltaX = newObjPos.getDeltaX();
            float deltaY = newObjPos.getDeltaY();

            offsetX = dragStartX + deltaX / surfaceWidth;
            offsetY = dragStartY + deltaY / surfaceHeight;
            clampOffsets();

            requestRender();
        } else {
            super.transformOverlay(overlay, newObjPos, touchPoint);
        }
        return true;
    }

    @Override
    public boolean transformSelectedObject(Object selectedObject, MultiTouchController.PositionAndScale newObjPos, MultiTouchController.PointInfo touchPoint) {
        // selectedObject must be an Overlay, or the cast throws.
        return transformOverlay((Overlay) selectedObject, newObjPos, touchPoint);
    }

}
