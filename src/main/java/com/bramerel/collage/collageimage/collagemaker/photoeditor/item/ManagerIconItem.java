/*
 * Holds a path string plus an isFont flag; both are set at construction and can be changed through
 * setters.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class ManagerIconItem implements DisplayableItem {
    private String path;
    private boolean isFont;

    public ManagerIconItem(String path, boolean isFont) {
        this.path = path;
        this.isFont = isFont;
    }

    public String getPath() {
        return path;
    }

    public boolean isFont() {
        return isFont;
    }

    public void setFont(boolean font) {
        isFont = font;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
