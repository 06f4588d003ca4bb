/*
 * Holds one frame category: a name, an image, a color code string and its entries as an org.json
 * JSONArray, all set only through the constructor.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

import org.json.JSONArray;

public class FrameData {


    public String categoryName;
    public String categoryImage;
    public String categoryColorCode;
    public JSONArray categoryJsonList;

    /**
     * Stores the given JSONArray itself, so changes made through either reference are shared.
     */
    public FrameData(String categoryName, String categoryImage, String categoryColorCode, JSONArray categoryJsonList) {
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
        this.categoryColorCode = categoryColorCode;
        this.categoryJsonList = categoryJsonList;
    }
}
