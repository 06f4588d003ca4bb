/*
 * An operation whose shader output depends on two switches: whether to apply the effect and
 * whether to use blur mode.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;

public interface IBlender extends IOperation{
	
	void setEffect(boolean flag);
	
	void setBlur(boolean flag);

}
