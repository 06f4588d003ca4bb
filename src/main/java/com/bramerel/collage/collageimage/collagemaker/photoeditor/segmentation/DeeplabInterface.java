/*
 * Contract for an image segmenter: it is initialized with a Context, reports whether it is ready,
 * and turns an input bitmap into a segmented bitmap.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.segmentation;

import android.content.Context;
import android.graphics.Bitmap;

public interface DeeplabInterface {
    public int getInputSize();

    public Bitmap segment(final Bitmap bitmap);

    public boolean initialize(final Context context);

    public boolean isInitialized();
}
