package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

import java.io.File;

/**
 * A saved image in the gallery grid. showSelect shows the selection marker, selected picks its
 * icon.
 */
public class PhotoItem implements DisplayableItem {
    private File file;
    private boolean selected;
    private boolean showSelect;

    public PhotoItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }
}
