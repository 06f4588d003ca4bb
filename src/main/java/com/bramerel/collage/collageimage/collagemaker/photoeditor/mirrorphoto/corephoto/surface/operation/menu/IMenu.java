/*
 * Operation type for menu entries that also expose an integer order.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IMenu extends IOperation {
    public int getOrder();
}
