package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.OriginalOperation;

/**
 * Rows of slots like GeneralFC, but the dividers are curves: waves (shape 0) or slants (shape 1).
 * counts[i] is the number of slots in row i; with columns the rows run left to right. Slots are
 * found point by point (slotAt), and the map is painted one run of equal pixels at a time. Like
 * OriginalOperation it adds no shader code.
 */
public class GeneralCurve extends OriginalOperation implements ICurve {
    private final int[] counts;
    private final boolean columns;
    private final int shape;
    private final int slots;
    private float borderWidth = 0.02f;
    private int viewWidth;
    private int viewHeight;
    private int gridColumns = 1;
    private int gridRows = 1;
    private int templateIndex;
    private Bitmap thumb;

    public GeneralCurve(int[] counts, boolean columns, int shape) {
        super(null, null);
        this.counts = counts;
        this.columns = columns;
        this.shape = shape;
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        this.slots = total;
    }

    /**
     * A divider's offset at s along it. Amplitudes stay under a third of the spacing, so
     * neighbouring dividers never cross.
     */
    private float bend(float s, int i, int n) {
        float amp = 0.3f / n;
        if (shape == 0) {
            return (float) (amp * Math.sin(2 * Math.PI * (s + i * 0.37f)));
        }
        return amp * (2 * s - 1) * (i % 2 == 0 ? 1 : -1);
    }

    /**
     * The slot at (u, v) in the unit square from the top left, or -1 on a border.
     */
    private int slotAt(float u, float v) {
        if (columns) {
            float t = u;
            u = v;
            v = t;
        }
        float b = borderWidth;
        if (u < b || v < b || u > 1 - b || v > 1 - b) {
            return -1;
        }
        int n = counts.length;
        int row = 0;
        while (row < n - 1 && v >= (row + 1f) / n + bend(u, row + 1, n)) {
            row++;
        }
        if (row > 0 && v - (row / (float) n + bend(u, row, n)) < b / 2
                || row < n - 1 && (row + 1f) / n + bend(u, row + 1, n) - v < b / 2) {
            return -1;
        }
        int m = counts[row];
        int col = 0;
        while (col < m - 1 && u >= (col + 1f) / m + bend(v, col + 1, m)) {
            col++;
        }
        if (col > 0 && u - (col / (float) m + bend(v, col, m)) < b / 2
                || col < m - 1 && (col + 1f) / m + bend(v, col + 1, m) - u < b / 2) {
            return -1;
        }
        int index = col;
        for (int i = 0; i < row; i++) {
            index += counts[i];
        }
        return index;
    }

    /**
     * The item at pixel (x, y) of a w x h map: tile by tile, slots in order, or -1.
     */
    private int itemAt(float x, float y, int w, int h) {
        float tw = (float) w / gridColumns;
        float th = (float) h / gridRows;
        int tx = Math.min((int) (x / tw), gridColumns - 1);
        int ty = Math.min((int) (y / th), gridRows - 1);
        int slot = slotAt((x - tx * tw) / tw, (y - ty * th) / th);
        return slot < 0 ? -1 : (ty * gridColumns + tx) * slots + slot;
    }

    /**
     * Clears the map, then paints each run of pixels of item k with alpha k+1.
     */
    @Override
    public void draw(Canvas canvas) {
        int w = viewWidth > 0 ? viewWidth : canvas.getWidth();
        int h = viewHeight > 0 ? viewHeight : canvas.getHeight();
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint();
        for (int y = 0; y < h; y++) {
            int start = 0;
            int item = itemAt(0.5f, y + 0.5f, w, h);
            for (int x = 1; x <= w; x++) {
                int next = x < w ? itemAt(x + 0.5f, y + 0.5f, w, h) : -2;
                if (next != item) {
                    if (item >= 0) {
                        paint.setColor(Color.argb(item + 1, 0, 0, 0));
                        canvas.drawRect(start, y, x, y + 1, paint);
                    }
                    start = x;
                    item = next;
                }
            }
        }
    }

    /**
     * Paints alpha 10 on the pixels of the item that lie within the border width of its edge.
     */
    @Override
    public void drawSelected(Canvas canvas, int index) {
        int w = viewWidth > 0 ? viewWidth : canvas.getWidth();
        int h = viewHeight > 0 ? viewHeight : canvas.getHeight();
        float d = Math.max(2, borderWidth * w);
        Paint paint = new Paint();
        paint.setColor(Color.argb(10, 0, 0, 0));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (itemAt(x, y, w, h) == index && (itemAt(x - d, y, w, h) != index || itemAt(x + d, y, w, h) != index
                        || itemAt(x, y - d, w, h) != index || itemAt(x, y + d, w, h) != index)) {
                    canvas.drawRect(x, y, x + 1, y + 1, paint);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return slots * gridColumns * gridRows;
    }

    @Override
    public int getLayerCount() {
        return getItemCount();
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public void setGridSize(int columns, int rows) {
        gridColumns = Math.max(1, columns);
        gridRows = Math.max(1, rows);
    }

    @Override
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public int getCount() {
        return slots;
    }

    @Override
    public int getImageCount() {
        return slots;
    }

    /**
     * The straight cell a slot bends around, in GL viewport order like the grids.
     */
    @Override
    public RectF getRect(int index) {
        int row = 0;
        while (row < counts.length - 1 && index >= counts[row]) {
            index -= counts[row++];
        }
        float h = 1f / counts.length;
        float w = 1f / counts[row];
        return columns ? new RectF(row * h, 1 - (index + 1) * w, h, w) : new RectF(index * w, 1 - (row + 1) * h, w, h);
    }

    @Override
    public int getTemplateIndex() {
        return templateIndex;
    }

    public void setTemplateIndex(int templateIndex) {
        this.templateIndex = templateIndex;
    }

    @Override
    public void update() {
    }

    @Override
    public int findIndexAt(float x, float y) {
        return slotAt(x, y);
    }

    @Override
    public Bitmap getBitmap() {
        if (thumb == null) {
            int size = 120;
            thumb = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(thumb);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(0xFF9E9E9E);
            float saved = borderWidth;
            borderWidth = 0.03f;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (slotAt((x + 0.5f) / size, (y + 0.5f) / size) >= 0) {
                        canvas.drawPoint(x, y, paint);
                    }
                }
            }
            borderWidth = saved;
        }
        return thumb;
    }

    @Override
    public String getName() {
        return "C" + slots + "-" + (templateIndex + 1);
    }
}
