package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

/**
 * One folder of photos in the picker, with its newest photo as cover.
 */
public class AlbumItem implements DisplayableItem {
    private String name;
    private String firstImagePath;
    private String pathFolder;
    private int count;

    public AlbumItem(String name, String firstImagePath, String pathFolder, int count) {
        this.name = name;
        this.firstImagePath = firstImagePath;
        this.pathFolder = pathFolder;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getPathFolder() {
        return pathFolder;
    }
}
