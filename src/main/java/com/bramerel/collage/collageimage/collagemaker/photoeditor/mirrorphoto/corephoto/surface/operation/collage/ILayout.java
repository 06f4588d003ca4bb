package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage;

import android.graphics.RectF;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * A collage template: slots in fractions of the view. getRect gives a slot's origin in left/top
 * (GL viewport order, from the bottom) and its width/height in right/bottom.
 */
public interface ILayout extends IOperation {

    int getCount();

    int getImageCount();

    RectF getRect(int index);

    /** The position of this template in the list TemplateGenerator makes for its image count. */
    int getTemplateIndex();

    void setBorderWidth(float borderWidth);

    /** Recomputes the slot rects, e.g. after setBorderWidth. */
    void update();

    /** The slot under a point given in view fractions from the top left, or -1. */
    int findIndexAt(float x, float y);
}
