package com.bramerel.collage.collageimage.collagemaker.photoeditor.segmentation;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * Scales the bitmap to exactly width x height, with filtering. Keeping the aspect ratio is the
     * caller's business.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
