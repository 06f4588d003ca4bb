/*
 * Renders a grid collage by drawing each overlay into its own GL viewport, taken from a layout
 * rectangle given as fractions of the surface size. Each cell gets a fill in its border color,
 * then its image, then a rounded-corner mask. Touch lookup tries text, then stickers, then the
 * grid cell, and stores the hit cell in curIndex; drawOverlays uses curIndex to outline that cell.
 * Image loading, resizing and pattern backgrounds are queued with queueEvent. onSurfaceCreated
 * must create maskOverlay and backgroundOverlay3 before anything is drawn.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.grid.AbstractGrid;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.BorderOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.MaskOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorGLSV extends EditorBaseGLSV {
    /**
     * Index of the selected grid cell, or -1 for none; findOverlayAt and setCurIndex set it, and
     * drawOverlays reads it to place the outline.
     */
    protected int curIndex;
    /**
     * Border width as a fraction, handed to the layout; it defaults to 0.02 when the preference is
     * absent.
     */
    protected float borderWidth;
    /**
     * Corner radius relative to the surface width; drawOverlays rescales it for each cell's width.
     */
    protected float borderRadius;
    protected ILayout layout;
    /**
     * A second background overlay that fills each cell with its part's border color, apart from
     * the full-surface backgroundOverlay.
     */
    protected BackgroundOverlay backgroundOverlay3;
    protected MaskOverlay maskOverlay;

    public CollageEditorGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
        borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
        borderRadius = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02f);
        // A one-cell layout is used until setLayout supplies another.
        layout = new GeneralFC(new int[]{1});
        // Pattern operations, looked up by the low 24 bits of applyBackground's effect.
        operations = HelperUtils.createPatterns(0);
        curIndex = -1;
    }

    @Override
    public void drawOverlays() {
        // The full-surface viewport is set first so the clear and the background cover everything
        // before the per-cell viewports.
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        backgroundOverlay.draw();

        for (int i = 0; i < overlays.size(); ++i) {
            PartOverlay o = (PartOverlay) overlays.get(i);
            // rect.right and rect.bottom are read as width and height fractions, not edges; the
            // layout needs a rectangle for every overlay index.
            RectF rect = layout.getRect(i);

            final float w = rect.right * surfaceWidth;
            final float h = rect.bottom * surfaceHeight;

            // Cells of zero or negative pixel size are skipped entirely.
            if (w > 0 && h > 0) {
                GLES20.glViewport((int) (rect.left * surfaceWidth), (int) (rect.top * surfaceHeight),
                        (int) w, (int) h);

                backgroundOverlay3.setColor(o.getBorderColor());
                backgroundOverlay3.draw();

                o.draw();

                // The mask is squeezed along the longer side, so a 400 x 200 cell gives
                // setMaskSize(0.5, 1) and a 200 x 400 cell gives setMaskSize(1, 0.5).
                if (w > h) {
                    maskOverlay.setMaskSize(h / w, 1);
                } else {
                    maskOverlay.setMaskSize(1, w / h);
                }

                // Scaling by surfaceWidth / w keeps the radius tied to the surface width: 0.02 on
                // a 1000-wide surface in a 400-wide cell gives 0.05.
                maskOverlay.setCornerRadius(borderRadius * surfaceWidth / w);

                maskOverlay.draw();
            }
        }

        // The outline is drawn after every cell so it sits on top.
        if (!hideSelection && curIndex >= 0) {
            RectF rect = layout.getRect(curIndex);

            final float w = rect.right * surfaceWidth;
            final float h = rect.bottom * surfaceHeight;


            if (w > 0 && h > 0) {
                // The viewport grows by 10 pixels on each side so the outline extends past the
                // cell; a cell at (100, 50) of 400 x 300 gives a viewport of (90, 40, 420, 320).
                GLES20.glViewport((int) (rect.left * surfaceWidth) - 10, (int) (rect.top * surfaceHeight) - 10,
                        (int) w + 20, (int) h + 20);

                borderOverlay.setViewHeight(surfaceHeight);
                borderOverlay.setViewWidth(surfaceWidth);
                borderOverlay.setWidth(w);
                borderOverlay.setHeight(h);
                // Position, stretch, rotation and scale are reset each frame so the outline fits
                // the cell and not any earlier transform.
                borderOverlay.setX(0);
                borderOverlay.setY(0);
                borderOverlay.setStretchX(1);
                borderOverlay.setStretchY(1);
                borderOverlay.setRotation(0);
                borderOverlay.setScaleX(1);
                borderOverlay.setScaleY(1);

                ((BorderOverlay) borderOverlay).setBorderSize(9);
                borderOverlay.draw();
            }
        }
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * An overlay counts as empty when its image path is null, as for slots made from null files in
     * addOverlays.
     */
    public int getNumOfEmptyOverlays() {
        int numOfEmptyOverlays = 0;

        for (Overlay o : overlays) {
            if (o.getImagePath() == null) {
                numOfEmptyOverlays++;
            }
        }

        return numOfEmptyOverlays;
    }

    @Override
    public void updateOverlaySizes() {

        // Work runs as a queued event, and the listener is told only after every overlay has been
        // resized and reloaded.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (Overlay o : overlays) {
                    RectF rect = layout.getRect(i);
                    // Overlay i takes the pixel size of layout cell i, so the list order must
                    // match the layout's cell order.
                    o.setViewSize((int) (rect.right * surfaceWidth), (int) (rect.bottom * surfaceHeight));
                    o.loadImage();
                    ++i;
                }

                listener.onDrawFinished();
            }
        });
    }

    /**
     * Also true when there are no overlays, since 0 equals 0.
     */
    public boolean isAllOverlaysEmpty() {
        return getNumOfEmptyOverlays() == overlays.size();
    }

    /**
     * Each overlay is cast to PartOverlay, so the list must hold only that type.
     */
    public void resetOverlays() {
        if (overlays != null) {
            for (Overlay o : overlays) {
                ((PartOverlay) o).resetTransform();
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The unit count decides the texture layout: text always uses unit 1, stickers get unit 2
        // only above 8 units, and images then start at 3, else at 2.
        int[] maxTextureUnit = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, maxTextureUnit, 0);
        maxTextureUnits = maxTextureUnit[0];

        textTextureUnit = 1;

        if (maxTextureUnits > 8) {
            stickerTextureUnit = 2;
            firstImageTextureUnit = 3;
        } else {
            firstImageTextureUnit = 2;
        }

        // These overlays are created before the base setup runs, and drawOverlays needs both to
        // exist.
        maskOverlay = new MaskOverlay();
        backgroundOverlay3 = new BackgroundOverlay();

        super.onSurfaceCreated(gl, config);

    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;

        // update() recomputes the cells, so later getRect calls reflect the new width.
        layout.setBorderWidth(borderWidth);
        layout.update();
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    /**
     * The operation must be an AbstractGrid or the cast throws; the new grid takes the current
     * border width and is updated at once.
     */
    public void setLayout(IOperation operation) {

        layout = (AbstractGrid) operation;
        layout.setBorderWidth(borderWidth);
        layout.update();
    }

    /**
     * Queued; a null entry yields an overlay with a null path, which later counts as empty and can
     * be filled by fillEmptyOverlays.
     */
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

                        // Texture units run on from firstImageTextureUnit. Example: firstImageTextureUnit 3
                        // with four images gives units 3, 4, 5, 6.
                        int textureUnit = firstImageTextureUnit + i;

                        // Each new overlay is sized in pixels from its cell's width and height
                        // fractions.
                        RectF rect = layout.getRect(i);
                        PartOverlay overlay = new PartOverlay(imagePath, (int) (surfaceWidth * rect.right),
                                (int) (surfaceHeight * rect.bottom), textureUnit);

                        overlays.add(overlay);

                        // The first overlay is the primary one; the assignment repeats each pass
                        // with the same result.
                        primaryOverlay = (OpenGLOverlay) overlays.get(0);
                    }
                }
            }
        });
    }

    @Override
    public Overlay findOverlayAt(MultiTouchController.PointInfo pointInfo) {
        // Cleared first, so a hit on text, a sticker or nothing leaves no cell selected.
        curIndex = -1;

        Overlay overlay = textManager.findOverlayAt(pointInfo);

        if (overlay == null && stickerManager != null) {
            overlay = stickerManager.findOverlayAt(pointInfo);
        }

        if (overlay == null) {
            // The touch point is turned into fractions of the surface to match the layout's
            // coordinates.
            curIndex = layout.findIndexAt(pointInfo.getX() / surfaceWidth,
                    pointInfo.getY() / surfaceHeight);

            if (curIndex >= 0) {
                overlay = overlays.get(curIndex);
            }
        }

        // Listeners and a render are triggered only when the selected overlay changes.
        if (overlay != selectedOverlay) {
            selectedOverlay = overlay;

            if (selectedOverlay instanceof PartOverlay) {
                ((PartOverlay) selectedOverlay).setSlotIndex(curIndex);
            }

            listener.onOverlaySelected(selectedOverlay);

            requestRender();
        }

        return overlay;
    }

    @Override
    public void onOverlayTouched(Overlay o, MultiTouchController.PointInfo pointInfo) {

    }

    @Override
    public void onObjectTouched(Object o, MultiTouchController.PointInfo pointInfo) {
        onOverlayTouched((Overlay) o, pointInfo);
    }

    @Override
    public void swapOverlays(int position1, int position2) {
        super.swapOverlays(position1, position2);

        // The swapped overlays now sit in cells of other sizes, so all are resized and reloaded.
        updateOverlaySizes();
    }

    @Override
    public void applyBackground(final int effect) {
        // The top byte picks the mode: 0 uses the effect as a color, 1 uses the low 24 bits as a
        // pattern index (0x01000003 picks pattern 3), and any other value does nothing.
        int flag = ((effect >> 24) & 0x000000FF);

        if (flag == 0) {//Color Effect
            backgroundOverlay.setColor(effect);
            maskOverlay.setColor(effect);
            requestRender();
        } else if (flag == 1) {//Operation Effect
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    // If the pattern lookup throws, for example on an index out of range, the
                    // exception is swallowed and both overlays keep their old setup.
                    try {
                        backgroundOverlay.setupOperations(new IOperation[]{operations.get(effect & 0x00FFFFFF)});
                        maskOverlay.setupOperations(new IOperation[]{operations.get(effect & 0x00FFFFFF)});
                        requestRender();
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    public void replaceCurrentImage(final File imageFile) {
        // The bounds are checked on the calling thread, and the queued event uses the index
        // captured here.
        final int index = curIndex;
        if (index >= 0 && index < overlays.size()) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    Overlay overlay = overlays.get(index);

                    if (overlay != null) {
                        // imageFile must be non-null or getAbsolutePath throws on the GL thread.
                        overlay.setImagePath(imageFile.getAbsolutePath());
                        overlay.loadImage();
                    }
                }
            });
        }
    }

    /**
     * Runs on the calling thread and only when the overlay count equals the cell count; it resizes
     * views but does not reload images.
     */
    public void layoutOverlays() {
        if (overlays != null && overlays.size() == layout.getCount()) {
            for (int i = 0; i < layout.getCount(); i++) {
                RectF rect = layout.getRect(i);
                overlays.get(i).setViewSize((int) (surfaceWidth * rect.right), (int) (surfaceHeight * rect.bottom));
            }
        }
    }

    /**
     * Empty slots take the paths in order, extra paths are ignored, and slots beyond the path
     * count stay empty; slots [a, null, null] with paths [x] fill only the second.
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
}
