/*
 * Holds one sticker category: its name, image, colour code and JSON list of entries, plus selected
 * and show-icon flags for display. Every field can be replaced through a setter and nothing is
 * derived. It implements DisplayableItem only, not Serializable.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import org.json.JSONArray;

public class StickerItem implements DisplayableItem {
    /**
     * Kept by reference: the getter hands back the same JSONArray, so edits made through it show
     * up here.
     */
    private JSONArray categoryJsonList;
    private String categoryColorCode;
    private String categoryImage;
    private String categoryName;
    private boolean isSelected;
    private boolean isShowIcon;

    public StickerItem(String categoryName, String categoryImage, String categoryColorCode, JSONArray categoryJsonList, boolean isSelected) {
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryColorCode = categoryColorCode;
        this.categoryJsonList = categoryJsonList;
        this.isSelected = isSelected;
        // The show-icon flag is not a constructor argument and always starts false; only
        // setShowIcon turns it on.
        this.isShowIcon = false;
    }

    public String getCategoryColorCode() {
        return categoryColorCode;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public JSONArray getCategoryJsonList() {
        return categoryJsonList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isShowIcon() {
        return this.isShowIcon;
    }

    public void setCategoryColorCode(String categoryColorCode) {
        this.categoryColorCode = categoryColorCode;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryJsonList(JSONArray categoryJsonList) {
        this.categoryJsonList = categoryJsonList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }
}
