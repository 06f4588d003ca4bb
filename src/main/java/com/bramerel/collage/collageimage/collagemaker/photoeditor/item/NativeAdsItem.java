/*
 * Pairs an int id with an optional CrossEntity from the crossads library.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import com.google.android.gms.crossads.CrossEntity;

public class NativeAdsItem implements DisplayableItem {

  private int id;
  private CrossEntity crossEntity;

  /**
   * Leaves crossEntity null until setCrossEntity is called.
   */
  public NativeAdsItem(int id) {
    this.id = id;
  }

  public NativeAdsItem(int id, CrossEntity crossEntity) {
    this.id = id;
    this.crossEntity = crossEntity;
  }

  public CrossEntity getCrossEntity() {
    return crossEntity;
  }

  public int getId() {
    return id;
  }

  public void setCrossEntity(CrossEntity crossEntity) {
    this.crossEntity = crossEntity;
  }

  public void setId(int id) {
    this.id = id;
  }
}
