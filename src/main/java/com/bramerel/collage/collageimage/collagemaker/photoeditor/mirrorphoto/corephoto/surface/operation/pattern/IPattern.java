/*
 * Marker type for pattern operations; adds nothing to IOperation.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.pattern;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IPattern extends IOperation {
}
