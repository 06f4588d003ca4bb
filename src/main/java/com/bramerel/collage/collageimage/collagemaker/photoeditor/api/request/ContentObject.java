/*
 * Content block of a DataCategory: an id range, type fields and original, mini and sticker URLs.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

public class ContentObject {

    public int idStart;
    public int idFinish;
    public String imgType;
    public String miniType;
    public String urlOriginal;
    public String urlMini;
    public String urlSticker;

}
