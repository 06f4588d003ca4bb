/*
 * Wraps a list of Gifs under the key "category", the same key getStickers reads by hand.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.request;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.model.Gifs;

import java.util.ArrayList;

public class GiftResponse {
    public ArrayList<Gifs> category;
}
