/*
 * Gson target for getFonts: a list of FontCategory entries plus a root URL.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

import java.util.ArrayList;

public class FontResponse {
    public ArrayList<FontCategory> data;
    public String urlRoot;

}
