/*
 * Blender with empty shader code, so it adds no blend step; it uses the original thumbnail.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

public class B1 extends AbstractBlender{

	public B1() {
		super();
	}

	@Override
	public String getShaderCode() {
		return "";
	}

	@Override
	public String getThumbPath() {
		return "thumbs/blenders/original.png";
	}
}
