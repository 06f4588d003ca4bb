/*
 * One font entry in a FontCategory: a title and a thumbnail URL.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

public class FontContent {
    public String title;
    public String urlThumb;
}
