/*
 * Mutable, serializable value holder for one entry that can carry a thumbnail, preview and zip
 * URL, a download flag, a count, and a nested list of further displayable items. The constructor
 * sets every field once, and plain getters and setters then read or replace them, with no
 * validation or derived state.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import java.io.Serializable;
import java.util.List;

public class ScrollHomeItem implements DisplayableItem, Serializable {
    private boolean downloaded;
    private int countItem;
    /**
     * Nested items are stored and returned as the same list reference, so a caller that changes
     * the list also changes this item's contents.
     */
    private List<DisplayableItem> listData;
    private String parent;
    private String title;
    private String urlPreview;
    private String urlThumb;
    private String urlZip;

    /**
     * Parameter order differs from field order: the thumbnail URL comes first and listData last,
     * so positional calls must follow this signature.
     */
    public ScrollHomeItem(String urlThumb, int countItem, String parent, String title, String urlZip, String urlPreview, boolean downloaded, List<DisplayableItem> listData) {
        this.urlThumb = urlThumb;
        this.countItem = countItem;
        this.parent = parent;
        this.title = title;
        this.urlZip = urlZip;
        this.urlPreview = urlPreview;
        this.downloaded = downloaded;
        this.listData = listData;
    }

    public int getCountItem() {
        return this.countItem;
    }

    public List<DisplayableItem> getListData() {
        return this.listData;
    }

    public String getParent() {
        return this.parent;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrlPreview() {
        return this.urlPreview;
    }

    public String getUrlThumb() {
        return this.urlThumb;
    }

    public String getUrlZip() {
        return this.urlZip;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    public void setCountItem(int countItem) {
        this.countItem = countItem;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setListData(List<DisplayableItem> listData) {
        this.listData = listData;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlPreview(String urlPreview) {
        this.urlPreview = urlPreview;
    }

    public void setUrlThumb(String urlThumb) {
        this.urlThumb = urlThumb;
    }

    public void setUrlZip(String urlZip) {
        this.urlZip = urlZip;
    }
}
