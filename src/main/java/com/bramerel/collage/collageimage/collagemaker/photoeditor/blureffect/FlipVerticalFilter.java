package com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Passes the image through upside down: the vertex shader samples y as 1 - y. The lens shaders
 * sample flipped, so this puts their output the right way up again.
 */
public class FlipVerticalFilter extends GPUImageFilter {

    public FlipVerticalFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = vec2(inputTextureCoordinate.x, 1.0 - inputTextureCoordinate.y);\n}",
                NO_FILTER_FRAGMENT_SHADER);
    }
}
