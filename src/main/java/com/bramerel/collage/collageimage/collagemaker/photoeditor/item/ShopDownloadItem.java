/*
 * Mutable, serializable record for an item that may be downloaded: its names, a package name,
 * thumbnail and original URLs, and three flags for downloaded, downloadable and selected. It can
 * be built in full through the seven-argument constructor, or built empty through the no-argument
 * one and filled by setters. Nothing checks the values.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import java.io.Serializable;

public class ShopDownloadItem implements DisplayableItem, Serializable {
    private String name;
    private String pathFont;
    private String packageName;
    private String parentName;
    private String urlOriginal;
    private String urlThumb;
    private boolean isDownloaded;
    private boolean isItemCanDownload;
    /**
     * Neither constructor sets the selection flag, so it starts false until setSelected is called.
     */
    private boolean isSelected;



    public String getName() {
        return this.name;
    }

    public String getPackageName() { return this.packageName; }

    public String getParentName() { return this.parentName; }

    public String getUrlOriginal() {
        return this.urlOriginal;
    }

    public String getUrlThumb() {
        return this.urlThumb;
    }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public boolean isItemCanDownload() {
        return this.isItemCanDownload;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setItemCanDownload(boolean isItemCanDownload) {
        this.isItemCanDownload = isItemCanDownload;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) { this.packageName = packageName;    }

    public void setParentName(String parentName) { this.parentName = parentName;    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setUrlOriginal(String urlOriginal) {
        this.urlOriginal = urlOriginal;
    }

    public void setUrlThumb(String urlThumb) {
        this.urlThumb = urlThumb;
    }

    /**
     * Arguments go in the order name, parentName, packageName, urlThumb, urlOriginal, then the two
     * flags, which differs from field order, and two string arguments swapped by mistake still
     * compile.
     */
    public ShopDownloadItem(String name, String parentName, String packageName, String urlThumb, String urlOriginal, boolean isDownloaded, boolean isItemCanDownload) {
        this.name = name;
        this.parentName = parentName;
        this.packageName = packageName;
        this.urlThumb = urlThumb;
        this.urlOriginal = urlOriginal;
        this.isDownloaded = isDownloaded;
        this.isItemCanDownload = isItemCanDownload;
    }

    /**
     * Leaves every string field null and every flag false, so callers must fill in the fields they
     * need before use.
     */
    public ShopDownloadItem() {
    }
}
