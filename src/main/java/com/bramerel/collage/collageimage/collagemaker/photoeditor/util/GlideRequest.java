/*
 * Fluent image request builder handed out by GlideRequests.as for one resource type. A request
 * gets its model from a load overload and is configured through option setters and transition or
 * listener calls; it is then started with the inherited into. The option setters replace the
 * builder's requestOptions with GlideOptions. The other overrides delegate to RequestBuilder and
 * return the builder typed as GlideRequest, so a chain keeps access to the setters declared here.
 * Most calls change and return the same builder, so their results can be ignored, as
 * MyImageLoader.loadUrlSized does.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request builder whose option setters keep the options as {@link GlideOptions}.
 * @param <TranscodeType> The type of resource that will be delivered to the target.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private, so only code in this package, such as GlideRequests.as, creates builders.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Each option setter below follows one pattern. If getMutableOptions() is already a GlideOptions,
   * requestOptions is set from it directly. Otherwise a new GlideOptions is built by applying
   * requestOptions and then modified. Either branch leaves requestOptions holding a GlideOptions,
   * so later setters take the first branch.
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerCrop()  {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
    } else {
      // apply copies every option already set into the new GlideOptions, so the switch of type
      // loses none of them before centerCrop is added.
      requestOptions =  new GlideOptions().apply(requestOptions).centerCrop();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    if(getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
    }
    return this;
  }

  @CheckResult
  @Override
  public GlideRequest<TranscodeType> clone() {
    // Copies the builder so the copy can be changed without affecting this one; the cast keeps the
    // GlideRequest type.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
    // Unlike most delegating overrides here, this returns the parent's result cast, not this.
    return (GlideRequest<TranscodeType>) super.addListener(requestListener) ;
  }


  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    if(getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(diskCacheStrategy);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).diskCacheStrategy(diskCacheStrategy);
    }
    return this;
  }


  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    // Drawable resource shown in the target until the load finishes;
    // MyImageLoader.loadUrlWithPlaceholder passes its loading icon.
    if(getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).placeholder(resourceId);
    }
    return this;
  }


  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Pixel size to load at; MyImageLoader.loadUrlSized asks for 80 by 80.
    if(getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).override(width, height);
    }
    return this;
  }


  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
    // Merges the given options through the parent only; unlike the setters above, it does no
    // GlideOptions conversion itself.
    super.apply(requestOptions);
    return (GlideRequest<TranscodeType>) this;
  }

  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    // Sets how the loaded image appears in the target, such as the cross-fade MyImageLoader uses.
    super.transition(transitionOptions);
    return (GlideRequest<TranscodeType>) this;
  }

  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
    super.listener(requestListener);
    return (GlideRequest<TranscodeType>) this;
  }

  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // Also loads a version at this fraction of full size to show first; 0.25f gives a quarter-size
    // preview.
    super.thumbnail(sizeMultiplier);
    return (GlideRequest<TranscodeType>) this;
  }

  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    // Each load overload sets the model through the parent; this and the String, Uri and File
    // overloads return this builder, while the Bitmap and Integer overloads cast the parent's
    // return value.
    super.load(model);
    return (GlideRequest<TranscodeType>) this;
  }


  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }



  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    super.load(string);
    return (GlideRequest<TranscodeType>) this;
  }

  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    super.load(uri);
    return (GlideRequest<TranscodeType>) this;
  }

  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    super.load(file);
    return (GlideRequest<TranscodeType>) this;
  }


  @CheckResult
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    // Takes a drawable or raw resource id, as the annotations allow.
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }


}
