/*
 * Mirror operation contract: an index for naming, a coordinate-mode switch, and two tile counts
 * used for layout.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IMirror extends IOperation {

    void setIndex(int index);
    void setCoordMode(boolean coordMode);

    int getTileCountX();
    int getTileCountY();

}
