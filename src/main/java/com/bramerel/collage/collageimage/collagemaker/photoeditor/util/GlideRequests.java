/*
 * RequestManager subclass whose as override builds GlideRequest instances. The other
 * builder-returning methods call the parent and cast the result to GlideRequest, and GlideApp.with
 * casts Glide's manager to this type. setRequestOptions converts any incoming options to
 * GlideOptions before storing them, so the manager's own options keep the subtype.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager that hands out {@link GlideRequest} instances.
 */
public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> asDrawable()  {
    // Builder for Drawable results; in Glide's RequestManager the load overloads below start from
    // this kind of builder.
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @NonNull
  @Override
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> transcodeClass) {
    // Builds a GlideRequest directly from fields glide and context instead of calling the parent. The casts
    // in the other methods succeed only if the parent creates its builders through this override.
    return new GlideRequest<ResourceType>(glide, this, transcodeClass, context);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Bitmap> asBitmap()  {
    // Builder that decodes to a Bitmap instead of a Drawable.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable String string) {
    // Each load overload returns a Drawable request for the given model, cast to GlideRequest.
    return (GlideRequest<Drawable>) super.load(string);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Object object) {
    return (GlideRequest<Drawable>) super.load(object);
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions){
    // Options that are already GlideOptions are stored as given. Plain RequestOptions are copied
    // into a new GlideOptions through apply, so the stored options are GlideOptions either way.
    if(requestOptions instanceof  GlideOptions){
      super.setRequestOptions(requestOptions);}
    else{
      super.setRequestOptions(new GlideOptions().apply(requestOptions));
    }
  }
}
