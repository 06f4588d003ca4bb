/*
 * Home entry with a display name, an int image value and a string type.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class HomeItem implements DisplayableItem {
    private String name;
    private int imageStatic;
    private String type;

    /**
     * The name doubles as the type here, so HomeItem("Grid", x) has type "Grid". Use the
     * three-argument form when the two differ.
     */
    public HomeItem(String name, int imageStatic) {
        this.name = name;
        this.imageStatic = imageStatic;
        this.type = name;
    }

    public HomeItem(String name, String type, int imageStatic) {
        this.name = name;
        this.imageStatic = imageStatic;
        this.type = type;
    }

    public int getImageStatic() {
        return imageStatic;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setImageStatic(int imageStatic) {
        this.imageStatic = imageStatic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
