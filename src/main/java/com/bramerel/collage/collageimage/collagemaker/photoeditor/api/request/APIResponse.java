/*
 * Gson target for getApiData: a list of categories plus a root URL, filled by field name.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

import java.util.ArrayList;

public class APIResponse {
    public ArrayList<DataCategory> data;
    public String urlRoot;

}
