package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

/**
 * A built-in entry of a bottom panel. type 1 is a font, 2 a frame, 3 an asset background.
 */
public class DefaultItem implements DisplayableItem {
    private String name;
    private boolean selected;
    private int type;

    public DefaultItem(String name, boolean selected, int type) {
        this.name = name;
        this.selected = selected;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
