/*
 * Builds a circular blend: the inner image inside radius 0.25, the outer image beyond 0.35, and a
 * linear fade across the 0.1-wide ring between them. Blur mode centres the circle at 0.5, blurs
 * the outside and samples the inside at 1.43 times the spread, with the effect optional.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRC2 extends AbstractBlender {

	public BlenderRC2() {
		super();
	}

	@Override
	public String getShaderCode() {
		if(blur){
			// param falls from 1 at radius 0.25 to 0 at 0.35; for example radius 0.3 gives
			// 1-(0.05/0.1)=0.5.
			return " float radius=length(textureCoordinate-0.5);\n"
					+ " if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n"
					+ "else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; "+(effect?"texel=effect(texel);":"")+" }\n"
					+ "else {"
					+ "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; "
					+ "       vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;"
					+ (effect ? "desTexel=effect(desTexel);":"") 
					+ "       float param= 1.0 - (radius-0.25)/0.1; " 
					+ "       texel= mix(srcTexel,desTexel,param); " 
					+ "}\n";
		}else{
			// Here the centre is (splitV, splitV) and blurV shifts both thresholds, so blurV 0.05
			// gives an inner radius of 0.3 and an outer one of 0.4.
			return " float radius=length(textureCoordinate-splitV);\n"
					+ " if(radius>0.35+blurV){texel = srcTexel; }\n"
					+ "else if(radius<0.25+blurV){texel = desTexel;  }\n"
					+ "else {"
					+ "       float param= 1.0 - (radius-0.25-blurV)/0.1; "
					+ "       texel= mix(srcTexel,desTexel,param); "
					+ "}\n";
		}
	}

	@Override
	public String getThumbPath() {
		return "thumbs/blenders/rc2.png";
	}
}
