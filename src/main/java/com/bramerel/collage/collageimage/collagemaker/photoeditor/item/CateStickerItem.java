/*
 * Mutable holder for one sticker category: a name, thumbnail and zip URLs, a list of content
 * items, and five state flags. All values come from the constructor, and every field has a getter
 * and a setter.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import java.util.List;

public class CateStickerItem implements DisplayableItem {
  private String nameCate;
  private String urlThumb;
  private String urlZip;
  /**
   * Stored as passed, with no copy and no null check; elements may be any DisplayableItem kind.
   */
  private List<DisplayableItem> mListStickerContent;
  /**
   * The five flags are independent, and nothing here keeps them consistent; isPro and isFree can
   * both be true at once.
   */
  private boolean isSelected;
  private boolean isPro;
  private boolean isFree;
  private boolean isDownload;
  private boolean isTattoo;

  /**
   * Five booleans follow one another (selected, pro, free, download, tattoo), so swapping two
   * arguments compiles without error.
   */
  public CateStickerItem(String nameCate, String urlThumb, String urlZip, List<DisplayableItem> mListStickerContent,
      boolean isSelected, boolean isPro, boolean isFree, boolean isDownload, boolean isTattoo) {
    this.nameCate = nameCate;
    this.urlThumb = urlThumb;
    this.urlZip = urlZip;
    this.mListStickerContent = mListStickerContent;
    this.isSelected = isSelected;
    this.isPro = isPro;
    this.isFree = isFree;
    this.isDownload = isDownload;
    this.isTattoo = isTattoo;
  }

  public String getNameCate() {
    return nameCate;
  }

  public String getUrlThumb() {
    return urlThumb;
  }

  public String getUrlZip() {
    return urlZip;
  }

  /**
   * Returns the live list, not a copy, so a caller that modifies it changes this category's
   * contents.
   */
  public List<DisplayableItem> getmListStickerContent() {
    return mListStickerContent;
  }

  public boolean isDownload() {
    return isDownload;
  }

  public boolean isFree() {
    return isFree;
  }

  public boolean isPro() {
    return isPro;
  }

  public boolean isSelected() {
    return isSelected;
  }

  public boolean isTattoo() {
    return isTattoo;
  }

  public void setDownload(boolean download) {
    isDownload = download;
  }

  public void setFree(boolean free) {
    isFree = free;
  }

  public void setNameCate(String nameCate) {
    this.nameCate = nameCate;
  }

  public void setPro(boolean pro) {
    isPro = pro;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public void setTattoo(boolean tattoo) {
    isTattoo = tattoo;
  }

  public void setUrlThumb(String urlThumb) {
    this.urlThumb = urlThumb;
  }

  public void setUrlZip(String urlZip) {
    this.urlZip = urlZip;
  }

  public void setmListStickerContent(List<DisplayableItem> mListStickerContent) {
    this.mListStickerContent = mListStickerContent;
  }
}
