/*
 * Holds a title, an icon int and an int type for one menu entry.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class MenuLeftProItem implements DisplayableItem {

    private String title;
    private int iconDrawable;
    private int type;

    /**
     * The type-only form leaves title null and iconDrawable 0, so code that reads them must handle
     * both.
     */
    public MenuLeftProItem(int type) {
        this.type = type;
    }

    public MenuLeftProItem(String title, int iconDrawable, int type) {
        this.title = title;
        this.iconDrawable = iconDrawable;
        this.type = type;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
