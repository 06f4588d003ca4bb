/*
 * Holds one GIF entry as a Gson-mapped model. The JSON key "default" fills defaultUrl, "images"
 * fills imageArray, and name maps by its field name; the constructor and getters only store and
 * return these references.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Gifs {

    @SerializedName("default")
    public String defaultUrl;
    public String name;

    @SerializedName("images")
    public ArrayList<String> imageArray;

    public Gifs(String defaultUrl, String name,ArrayList<String> imageArray) {
        this.defaultUrl = defaultUrl;
        this.name = name;
        this.imageArray=imageArray;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public ArrayList<String> getImageArray() {
        return imageArray;
    }

    public String getName() {
        return name;
    }

}
