/*
 * Describes one operation entry by name, string type and icon drawable value, plus a selection
 * flag. The three-argument constructor leaves the flag false, while the four-argument one sets it
 * directly.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class CollageOperationItem implements DisplayableItem {
    private String name;
    /**
     * This type is a String, unlike the int type on several sibling items, so comparisons need
     * equals rather than ==.
     */
    private String type;
    private int drawableIcon;
    private boolean isSelect;

    public CollageOperationItem(String name, String type, int drawableIcon) {
        this.name = name;
        this.type = type;
        this.drawableIcon = drawableIcon;
        this.isSelect = false;
    }

    public CollageOperationItem(String name, String type, int drawableIcon, boolean isSelect) {
        this.name = name;
        this.type = type;
        this.drawableIcon = drawableIcon;
        this.isSelect = isSelect;
    }

    public int getDrawableIcon() {
        return drawableIcon;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDrawableIcon(int drawableIcon) {
        this.drawableIcon = drawableIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(String type) {
        this.type = type;
    }
}
