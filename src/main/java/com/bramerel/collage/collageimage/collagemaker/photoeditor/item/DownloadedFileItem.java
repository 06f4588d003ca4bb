package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

/**
 * A file of a downloaded package, shown by its path.
 */
public class DownloadedFileItem implements DisplayableItem {
    private String path;

    public DownloadedFileItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
