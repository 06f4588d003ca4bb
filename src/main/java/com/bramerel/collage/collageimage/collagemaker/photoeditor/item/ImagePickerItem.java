/*
 * Holds one picker photo's id, name, file path and folder path as given, plus a count that
 * setCount can change after construction.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

/**
 * One photo of an album in the picker. count is how many times it is picked.
 */
public class ImagePickerItem implements DisplayableItem {
    private int id;
    private String name;
    private String pathFile;
    private String pathFolder;
    private int count;

    public ImagePickerItem(int id, String name, String pathFile, String pathFolder, int count) {
        this.id = id;
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return pathFile;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public int getCount() {
        return count;
    }

    /**
     * The count is overwritten as given, with no range check, so zero or negative values are kept.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
