package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.ILayout;

/**
 * A template whose slots are shapes. draw paints slot k with alpha k+1 into an ALPHA_8 canvas and
 * leaves the borders at 0; drawSelected marks one slot's outline with alpha 10.
 */
public interface ICurve extends ILayout {

    void draw(Canvas canvas);

    void drawSelected(Canvas canvas, int index);

    /** Slots in the map, counting every tile of the grid. */
    int getItemCount();

    /** Distinct alpha values draw writes (1..getLayerCount()). */
    int getLayerCount();

    void setBorderWidth(float borderWidth);

    /** Repeats the template in a columns x rows grid; 0 or 1 draws it once. */
    void setGridSize(int columns, int rows);

    void setViewSize(int width, int height);
}
