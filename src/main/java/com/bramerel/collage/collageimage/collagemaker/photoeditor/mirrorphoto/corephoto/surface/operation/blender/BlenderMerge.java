/*
 * Without blur, mixes srcTexel and desTexel by splitV, so splitV 0.8 gives 80% desTexel. With blur
 * it emits nothing.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderMerge extends AbstractBlender {


	public BlenderMerge() {
		super();
	}

	@Override
	public String getShaderCode() {
		if (blur) {
			return "";
		} else {
			return "texel= mix(srcTexel, desTexel, splitV);\n";
		}
	}

	@Override
	public String getThumbPath() {
		return "thumbs/blenders/merge.png";
	}
}
