/*
 * Groups a package name, a list of child items and a date string with a delete-visibility flag,
 * and declares Serializable. Constructors fill progressively more fields.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes listData, so the list and each of its elements must be
 * Serializable; DisplayableItem does not require that.
 */
public class ManagerItem implements DisplayableItem, Serializable {
  private String namePackage;
  private List<DisplayableItem> listData;
  private String date;
  private boolean isShowDelete;

  /**
   * Unset fields stay null, and isShowDelete starts false in every constructor.
   */
  public ManagerItem() {
  }

  public ManagerItem(String namePackage) {
    this.namePackage = namePackage;
  }

  public ManagerItem(String namePackage, List<DisplayableItem> listData) {
    this.namePackage = namePackage;
    this.listData = listData;
  }

  public ManagerItem(String namePackage, List<DisplayableItem> listData, String date) {
    this.namePackage = namePackage;
    this.listData = listData;
    this.date = date;
  }

  public String getDate() {
    return date;
  }

  public List<DisplayableItem> getListData() {
    return listData;
  }

  public String getNamePackage() {
    return namePackage;
  }

  public boolean isShowDelete() {
    return isShowDelete;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setListData(List<DisplayableItem> listData) {
    this.listData = listData;
  }

  public void setNamePackage(String namePackage) {
    this.namePackage = namePackage;
  }

  public void setShowDelete(boolean showDelete) {
    isShowDelete = showDelete;
  }
}
