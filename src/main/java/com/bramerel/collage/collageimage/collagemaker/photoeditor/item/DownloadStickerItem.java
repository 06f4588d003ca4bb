/*
 * Holds one downloadable sticker: a thumbnail URL, an optional original URL, a name, a category
 * name and a downloaded flag, all mutable.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class DownloadStickerItem implements DisplayableItem {

  private String urlThumb;
  private String urlOriginal;
  private String name;
  private String nameCate;
  private boolean isDownload;

  /**
   * This form leaves urlOriginal null, so getUrlOriginal returns null until setUrlOriginal is
   * called.
   */
  public DownloadStickerItem(String urlThumb, String name, String nameCate, boolean isDownload) {
    this.urlThumb = urlThumb;
    this.name = name;
    this.nameCate = nameCate;
    this.isDownload = isDownload;
  }

  /**
   * urlThumb comes before urlOriginal, and both are Strings, so swapping them compiles silently.
   */
  public DownloadStickerItem(String urlThumb, String urlOriginal, String name, String nameCate,
      boolean isDownload) {
    this.urlThumb = urlThumb;
    this.urlOriginal = urlOriginal;
    this.name = name;
    this.nameCate = nameCate;
    this.isDownload = isDownload;
  }

  public String getName() {
    return name;
  }

  public String getNameCate() {
    return nameCate;
  }

  public String getUrlOriginal() {
    return urlOriginal;
  }

  public String getUrlThumb() {
    return urlThumb;
  }

  public boolean isDownload() {
    return isDownload;
  }

  public void setDownload(boolean download) {
    isDownload = download;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNameCate(String nameCate) {
    this.nameCate = nameCate;
  }

  public void setUrlOriginal(String urlOriginal) {
    this.urlOriginal = urlOriginal;
  }

  public void setUrlThumb(String urlThumb) {
    this.urlThumb = urlThumb;
  }
}
