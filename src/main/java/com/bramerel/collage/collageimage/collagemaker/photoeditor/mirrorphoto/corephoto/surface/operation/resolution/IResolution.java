/*
 * Operation type for output resolution choices; adds a scale factor.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.resolution;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IResolution extends IOperation{
    float getScale();
}
