/*
 * One spiral entry: a colored flag, an icon path, its LayerItem list and a zip URL string. It is
 * Serializable, and its layers are too, so an instance can be serialized whole.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral;

import java.io.Serializable;
import java.util.ArrayList;

public class Spiraltem implements Serializable {
    public boolean colored;
    public String iconPath;
    public ArrayList<LayerItem> layers;
    public String urlZipLayer;

}
