/*
 * Holds a default URL, a name, a list of image strings and a selection flag.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import java.util.ArrayList;

public class GiftPhotoItem implements DisplayableItem {
  private String defaultUrl;
  private String name;
  /**
   * Both constructors overwrite this empty list with their argument, so passing null leaves the
   * field null rather than empty.
   */
  private ArrayList<String> imageArray = new ArrayList<>();
  private boolean isSelected;

  /**
   * isSelected keeps its default of false here.
   */
  public GiftPhotoItem(String defaultUrl, String name, ArrayList<String> imageArray) {
    this.defaultUrl = defaultUrl;
    this.name = name;
    this.imageArray = imageArray;
  }

  public GiftPhotoItem(String defaultUrl, String name, ArrayList<String> imageArray, boolean isSelected) {
    this.defaultUrl = defaultUrl;
    this.name = name;
    this.imageArray = imageArray;
    this.isSelected = isSelected;
  }

  public String getDefaultUrl() {
    return defaultUrl;
  }

  /**
   * Returns the stored list itself, so changes made through it affect this item.
   */
  public ArrayList<String> getImageArray() {
    return imageArray;
  }

  public String getName() {
    return name;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setDefaultUrl(String defaultUrl) {
    this.defaultUrl = defaultUrl;
  }

  public void setImageArray(ArrayList<String> imageArray) {
    this.imageArray = imageArray;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }
}
