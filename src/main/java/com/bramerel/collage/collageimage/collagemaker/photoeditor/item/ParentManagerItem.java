/*
 * Holds a title, a path, an item count and a delete-visibility flag for one entry; all fields are
 * mutable.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class ParentManagerItem implements DisplayableItem {
  private String title;
  private String path;
  private int countItem;
  private boolean isShowDelete;

  /**
   * The shorter constructors leave path null and countItem 0, and isShowDelete starts false in
   * every constructor.
   */
  public ParentManagerItem() {
  }

  public ParentManagerItem(String title) {
    this.title = title;
  }

  public ParentManagerItem(String title, String path, int countItem) {
    this.title = title;
    this.path = path;
    this.countItem = countItem;
  }

  public int getCountItem() {
    return countItem;
  }

  public String getPath() {
    return path;
  }

  public String getTitle() {
    return title;
  }

  public boolean isShowDelete() {
    return isShowDelete;
  }

  /**
   * Stored as given; nothing here keeps it in step with any actual list size.
   */
  public void setCountItem(int countItem) {
    this.countItem = countItem;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setShowDelete(boolean showDelete) {
    isShowDelete = showDelete;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
