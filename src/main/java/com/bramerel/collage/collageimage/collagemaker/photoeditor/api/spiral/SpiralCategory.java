/*
 * Groups Spiraltem entries under a nameType string, one level below SpiralResponse in the spiral
 * data.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral;

import java.util.ArrayList;

public class SpiralCategory {
    public ArrayList<Spiraltem> content;
    public String nameType;

}
