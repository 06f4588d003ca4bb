/*
 * One category in FontResponse.data; unlike DataCategory, its content is a list of FontContent
 * items.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

import java.util.ArrayList;

public class FontCategory {
    public ArrayList<FontContent> content;
    public int eventId;
    public String eventName;
    public boolean isPro;
    public String urlThumb;
    public String urlZip;

}
