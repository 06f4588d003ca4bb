/*
 * A PointF that stores a 2D vector and gives the signed angle in degrees between two vectors.
 * getAngleBetween normalizes both arguments in place, so the caller's vectors come back with unit
 * length. A zero vector divides by zero and ends up with NaN components.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.graphics.PointF;

public class MyVector2D extends PointF {
    public MyVector2D(float x, float y) {
        super(x, y);
    }

    public void normalize() {
        float x = this.x, y = this.y;
        float magnitude = (float) Math.sqrt(x * x + y * y);

        this.x /= magnitude;
        this.y /= magnitude;
    }

    public static float getAngleBetween(MyVector2D v1, MyVector2D v2) {
        v1.normalize();
        v2.normalize();

        // The result is not wrapped and falls between -360 and 360, for example (1,0) to (0,1)
        // gives 90.
        float angle = (float) ((Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x)) * (180.0 / Math.PI));
        return angle;
    }
}
