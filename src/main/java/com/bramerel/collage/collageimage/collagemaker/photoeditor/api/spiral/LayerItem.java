/*
 * Holds one layer of a Spiraltem: an order value and a path string. It is Serializable, like the
 * Spiraltem that lists it.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral;

import java.io.Serializable;

public class LayerItem implements Serializable {
    public int layerOrder;
    public String layerPath;

}
