/*
 * Holds one sticker category: a name, a category image string, and two IOperation lists for
 * thumbnails and full images. The strings start as empty text and the lists start empty, so a
 * fresh instance returns no null until a setter is given null.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.model;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;

import java.util.ArrayList;

public class ShapeSticker {

    public String categoryName = "";
    public String categoryImage = "";
    /**
     * Getters return this list itself, so a caller's add or remove changes the sticker, and
     * setters replace the reference rather than copying it.
     */
    public ArrayList<IOperation> arrayListThumbURLs = new ArrayList<>();
    public ArrayList<IOperation> arrayListFullImageArray = new ArrayList<>();

    public ArrayList<IOperation> getArrayListFullImageArray() {
        return arrayListFullImageArray;
    }

    public ArrayList<IOperation> getArrayListThumbURLs() {
        return arrayListThumbURLs;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setArrayListFullImageArray(ArrayList<IOperation> arrayListFullImageArray) {
        this.arrayListFullImageArray = arrayListFullImageArray;
    }

    public void setArrayListThumbURLs(ArrayList<IOperation> arrayListThumbURLs) {
        this.arrayListThumbURLs = arrayListThumbURLs;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
