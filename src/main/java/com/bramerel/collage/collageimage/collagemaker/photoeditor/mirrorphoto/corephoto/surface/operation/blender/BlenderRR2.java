/*
 * Builds a square blend from the larger of the s and t distances to the centre: the inner image
 * below 0.25, the outer above 0.35, and a linear fade between. Blur mode centres at 0.5, blurs the
 * outside and samples the inside at twice the spread around the centre, with the effect optional.
 * Otherwise the centre is (splitV, splitV) and blurV shifts both thresholds.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRR2 extends AbstractBlender {

	/*---constructor---*/
	public BlenderRR2() {
		super();
	}

	/*---override methods---*/
	@Override
	public String getShaderCode() {
		if (blur) {
			// For example, at (0.8, 0.55) absV is max(0.3, 0.05)=0.3, so param is 1-0.05/0.1=0.5.
			return "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n"
					+ " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n"
					+ " else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; "+(effect?"texel=effect(texel);":"")+" }\n"
					+ " else{"
					+ "       float param= 1.0 - (absV-0.25)/0.1; "
                    + "       vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;"
                    + "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;"
                    + (effect ? "desTexel=effect(desTexel);":"")
					+ "       texel= mix(srcTexel,desTexel,param); "
                    + " }\n";
		} else {
			return "float absV= max(abs(textureCoordinate.s-splitV),abs(textureCoordinate.t-splitV));\n"
					+ "if(absV>0.35+blurV){texel=srcTexel;}\n"
					+ "else if(absV<0.25+blurV){texel=desTexel; }\n"
					+ "else{"
					+ "    float param= 1.0 - (absV-0.25-blurV)/0.1; "
					+ "    texel= mix(srcTexel,desTexel,param); "
					+ "}\n";
		}
	}

	@Override
	public String getThumbPath() {
		return "thumbs/blenders/rr2.png";
	}
}
