/*
 * Only in blur mode, blurs pixels whose t coordinate is below 0.2 or above 0.8 and may apply the
 * effect to the rest; otherwise it emits no code.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderHRect extends AbstractBlender {


	public BlenderHRect() {
		super();
	}

	@Override
	public String getShaderCode() {
		if (blur) {
			return "float absV= abs(textureCoordinate.t-0.5);\n"
					+"texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n"
					+"if(absV > 0.3){texel=blurPixel();}\n"
					+"else{"+(effect?"texel=effect(texel);":"")+" }\n";
		} else {
			return "";
		}
	}

	@Override
	public String getThumbPath() {
		return "thumbs/blenders/hrect.png";
	}
}
