/*
 * Handles the Glide callback for the main photo load started in SpiralActivity.onCreate. On
 * success it fits the image to originalImageView's measured size, sizes imageLayout to it, shows
 * it in mainImageView, and seeds baseBitmap and backgroundBitmap before starting
 * ThreadSegmentation. It returns false in both callbacks, so Glide still handles the target
 * itself.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

class SpiralImageRequestListener implements RequestListener<Bitmap> {

    final SpiralActivity activity;

    SpiralImageRequestListener(SpiralActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        activity.scaledBitmap = MyUtils.scaleBitmapToFit(activity.context, resource, activity.originalImageView.getWidth(), activity.originalImageView.getHeight());
        SpiralActivity.filteredBitmap = MyUtils.scaleBitmapToFit(activity.context, resource, activity.originalImageView.getWidth(), activity.originalImageView.getHeight());
        // imageLayout takes the fitted bitmap's pixel size, so the layers stacked inside it and
        // the capture in saveImage match the photo.
        activity.imageLayout.getLayoutParams().width = SpiralActivity.filteredBitmap.getWidth();
        activity.imageLayout.getLayoutParams().height = SpiralActivity.filteredBitmap.getHeight();
        activity.mainImageView.setImageBitmap(SpiralActivity.filteredBitmap);
        activity.baseBitmap = SpiralActivity.filteredBitmap;
        // A non-null backgroundBitmap is what lets computeSegmentation compose instead of returning the
        // source unchanged.
        activity.backgroundBitmap = SpiralActivity.filteredBitmap;
        // doInBackground ignores its arguments, so the string passed here has no effect.
        activity.new ThreadSegmentation().execute(":D");
        return false;
    }
}
