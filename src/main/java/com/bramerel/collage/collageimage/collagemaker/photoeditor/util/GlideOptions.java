/*
 * RequestOptions subtype whose overrides call the parent method and cast the result back to
 * GlideOptions. Chained option calls therefore keep this type. GlideRequest and GlideRequests wrap
 * plain RequestOptions into instances of this class before storing them. The casts rely on the
 * parent returning this same object, or for clone a copy of the same runtime class.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {

  @CheckResult
  @Override
  @NonNull
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @CheckResult
  @Override
  public final GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  @CheckResult
  @Override
  @NonNull
  public final GlideOptions placeholder(@DrawableRes int placeholderResId)  {
    return (GlideOptions) super.placeholder(placeholderResId);
  }

  /**
   * Scales the image to fill the target, keeping its aspect ratio, and crops whatever overflows.
   */
  @CheckResult
  @Override
  @NonNull
  public final GlideOptions centerCrop()  {
    return (GlideOptions) super.centerCrop();
  }

  /**
   * The annotation limits the factor to the range 0 to 1; 0.5 asks for a load at half the target's
   * size.
   */
  @CheckResult
  @Override
  @NonNull
  public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier)  {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @Override
  @NonNull
  public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy)  {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @CheckResult
  @Override
  @NonNull
  public final GlideOptions priority(@NonNull Priority priority)  {
    return (GlideOptions) super.priority(priority);
  }

  /**
   * Width and height in pixels to load at, in place of the target's own size.
   */
  @CheckResult
  @Override
  @NonNull
  public final GlideOptions override(int width, int height)  {
    return (GlideOptions) super.override(width, height);
  }

  @CheckResult
  @Override
  @NonNull
  public final GlideOptions signature(@NonNull Key key)  {
    return (GlideOptions) super.signature(key);
  }

  @CheckResult
  @Override
  @NonNull
  public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value)  {
    return (GlideOptions) super.set(option, value);
  }

  @CheckResult
  @Override
  @NonNull
  public final GlideOptions decode(@NonNull Class<?> clazz)  {
    return (GlideOptions) super.decode(clazz);
  }

  @CheckResult
  @Override
  @NonNull
  public final GlideOptions downsample(@NonNull DownsampleStrategy strategy)  {
    return (GlideOptions) super.downsample(strategy);
  }

  @CheckResult
  @Override
  @NonNull
  public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation)  {
    return (GlideOptions) super.transform(transformation);
  }

  /**
   * Merges the options of other into this object and returns it as GlideOptions. GlideRequest and
   * GlideRequests call it on a fresh instance to convert plain RequestOptions.
   */
  @CheckResult
  @Override
  @NonNull
  public final GlideOptions apply(@NonNull RequestOptions other)  {
    return (GlideOptions) super.apply(other);
  }

}
