package com.bramerel.collage.collageimage.collagemaker.photoeditor.api.spiral;

public class LayerItem {
    public int layerOrder;
    public String layerPath;

}
