/*
 * Pairs a root URL with a raw Gson JsonArray of entries; it can be built empty and filled through
 * setters, or built whole through the two-argument constructor.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

import com.google.gson.JsonArray;

public class ApiObject {

    private  String urlRoot;

    private JsonArray data;


    public ApiObject() {

    }

    public JsonArray getData() {
        return data;
    }

    public String getUrlRoot() {
        return urlRoot;
    }


    public void setData(JsonArray data) {
        this.data = data;
    }

    public void setUrlRoot(String urlRoot) {
        this.urlRoot = urlRoot;
    }

    /**
     * Keeps the given array itself, so later changes to it show through getData.
     */
    public ApiObject(String urlRoot, JsonArray data) {
        this.urlRoot = urlRoot;
        this.data = data;
    }
}
