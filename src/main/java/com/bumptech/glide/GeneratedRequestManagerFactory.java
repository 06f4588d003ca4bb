package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequests;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Written by hand in place of the generated factory: every RequestManager Glide creates is a
 * GlideRequests, so the casts in GlideApp hold.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
