package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

/**
 * A row of the left menu: its title, icon resource and menu type.
 */
public class MenuLeftItem implements DisplayableItem {

    private String title;
    private int iconDrawable;
    private int type;

    public MenuLeftItem(String title, int iconDrawable, int type) {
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
}
