package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {

  /**
   * Only override: isManifestParsingEnabled() returns false; everything else uses the AppGlideModule defaults.
   */
  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }

}
