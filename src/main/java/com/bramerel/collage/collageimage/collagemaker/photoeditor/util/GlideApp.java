/*
 * Static shortcuts that pass a Context, Activity or FragmentActivity to Glide.with and cast the
 * result to GlideRequests, so callers get GlideRequest builders. The cast succeeds only if Glide's
 * request manager is a GlideRequests instance.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideApp {

  @NonNull
  public static GlideRequests with(@NonNull Context context)  {
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity)  {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity)  {
    return (GlideRequests) Glide.with(activity);
  }

}
