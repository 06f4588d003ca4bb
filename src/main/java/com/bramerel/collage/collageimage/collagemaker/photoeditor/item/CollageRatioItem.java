/*
 * Describes one aspect choice: an id, a name, float width and height, an icon value and a
 * selection flag that starts false. All fields are mutable.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class CollageRatioItem implements DisplayableItem {
  private int id;
  private String name;
  /**
   * Width and height are kept separately, and the ratio is left to the caller: 4 and 3 give 4/3 ≈
   * 1.333. A zero height is not rejected, and float division by it gives Infinity, or NaN when the
   * width is also 0.
   */
  private float sizeWidth;
  private float sizeHeight;
  private int drawableIcon;
  private boolean isSelect;

  public CollageRatioItem(int id, String name, float sizeWidth, float sizeHeight,
      int drawableIcon) {
    this.id = id;
    this.name = name;
    this.sizeWidth = sizeWidth;
    this.sizeHeight = sizeHeight;
    this.drawableIcon = drawableIcon;
    this.isSelect = false;
  }

  public int getDrawableIcon() {
    return drawableIcon;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public float getSizeHeight() {
    return sizeHeight;
  }

  public float getSizeWidth() {
    return sizeWidth;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setDrawableIcon(int drawableIcon) {
    this.drawableIcon = drawableIcon;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public void setSizeHeight(float sizeHeight) {
    this.sizeHeight = sizeHeight;
  }

  public void setSizeWidth(float sizeWidth) {
    this.sizeWidth = sizeWidth;
  }
}
