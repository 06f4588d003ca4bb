// Stand-in for devbricks' com.dailystudio.app.utils.BitmapUtils (not served): the crop and the
// scale the app calls.
package com.dailystudio.app.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /** The part of bitmap at (x, y) of width x height, or null when bitmap is null. */
    public static Bitmap createClippedBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    /** bitmap scaled to exactly width x height, or null when bitmap is null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
