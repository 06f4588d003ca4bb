/*
 * One category in APIResponse.data; its content is a single ContentObject, and isPro defaults to
 * false.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

public class DataCategory {

    public ContentObject content;
    public int eventId;
    public String eventName;
    public boolean isPro;
    public String urlHomePreview;
    public String urlThumb;
    public String urlZip;

}
