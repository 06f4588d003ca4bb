/*
 * UrlToBitmap calls it once per load, passing the bitmap on success and nothing on failure.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.graphics.Bitmap;

public interface UrlToBitmapListener {

      void onBitmapLoadedSuccess(Bitmap bitmap);
      void onBitmapLoadedFailed();
}
