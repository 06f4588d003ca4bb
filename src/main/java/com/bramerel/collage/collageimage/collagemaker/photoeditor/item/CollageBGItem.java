/*
 * Holds one background choice: a numeric id, a name, an int type code, separate thumbnail and full
 * drawable values, and a selection flag. Everything is mutable through setters, and no equality or
 * validation is defined, so callers manage selection across items.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class CollageBGItem implements DisplayableItem {
    private int id;
    private String name;
    private int type;
    /**
     * Thumbnail and full values are kept apart so a list can show one and the editor apply the
     * other; neither is checked.
     */
    private int drawableThumb;
    private int drawableFull;
    private boolean isSelect;

    /**
     * Selection always starts false; only setSelect changes it.
     */
    public CollageBGItem(int id, String name, int type, int drawableThumb, int drawableFull) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.drawableThumb = drawableThumb;
        this.drawableFull = drawableFull;
        this.isSelect = false;
    }

    public int getDrawableFull() {
        return drawableFull;
    }

    public int getDrawableThumb() {
        return drawableThumb;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDrawableFull(int drawableFull) {
        this.drawableFull = drawableFull;
    }

    public void setDrawableThumb(int drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }
}
