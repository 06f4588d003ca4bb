/*
 * Top level of the spiral data: a list of SpiralCategory entries together with a urlRoot string.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral;

import java.util.ArrayList;

public class SpiralResponse {
    public ArrayList<SpiralCategory> data;
    public String urlRoot;

}
