package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.grid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.OriginalOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.ILayout;

/**
 * Rectangular slots. cells holds each slot as {x, y, w, h} in the unit square from the top left;
 * update turns them into rects with a gap of borderWidth between slots and around the edge, in
 * GL viewport order (origin at the bottom). Like OriginalOperation it adds no shader code.
 */
public abstract class AbstractGrid extends OriginalOperation implements ILayout {
    protected float[][] cells;
    protected RectF[] rects;
    protected float borderWidth = 0.02f;
    protected int templateIndex;
    private Bitmap thumb;

    protected AbstractGrid(float[][] cells) {
        super(null, null);
        this.cells = cells;
        update();
    }

    @Override
    public int getCount() {
        return cells.length;
    }

    @Override
    public int getImageCount() {
        return cells.length;
    }

    /**
     * A slot past the end is empty, so a surface with more overlays than slots skips the rest.
     */
    @Override
    public RectF getRect(int index) {
        return index >= 0 && index < rects.length ? rects[index] : new RectF();
    }

    @Override
    public int getTemplateIndex() {
        return templateIndex;
    }

    public void setTemplateIndex(int templateIndex) {
        this.templateIndex = templateIndex;
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Outer edges get the whole border, shared edges half of it from each side. Example: with
     * border 0.02 the left cell of {0,0,0.5,1} becomes x 0.02..0.49.
     */
    @Override
    public void update() {
        rects = new RectF[cells.length];
        float b = borderWidth;
        for (int i = 0; i < cells.length; i++) {
            float[] c = cells[i];
            float l = c[0] + (c[0] <= 0 ? b : b / 2);
            float t = c[1] + (c[1] <= 0 ? b : b / 2);
            float r = c[0] + c[2] - (c[0] + c[2] >= 0.999f ? b : b / 2);
            float btm = c[1] + c[3] - (c[1] + c[3] >= 0.999f ? b : b / 2);
            rects[i] = new RectF(l, 1 - btm, Math.max(0, r - l), Math.max(0, btm - t));
        }
    }

    @Override
    public int findIndexAt(float x, float y) {
        float glY = 1 - y;
        for (int i = 0; i < rects.length; i++) {
            RectF r = rects[i];
            if (x >= r.left && x < r.left + r.right && glY >= r.top && glY < r.top + r.bottom) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A small picture of the slots, made on first use.
     */
    @Override
    public Bitmap getBitmap() {
        if (thumb == null) {
            int size = 120;
            thumb = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(thumb);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(0xFF9E9E9E);
            float g = 3;
            for (float[] c : cells) {
                canvas.drawRect(c[0] * size + g, c[1] * size + g, (c[0] + c[2]) * size - g, (c[1] + c[3]) * size - g, paint);
            }
        }
        return thumb;
    }

    @Override
    public String getName() {
        return "G" + cells.length + "-" + (templateIndex + 1);
    }
}
