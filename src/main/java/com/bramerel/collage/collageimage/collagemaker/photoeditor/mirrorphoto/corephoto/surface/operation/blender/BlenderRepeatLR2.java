/*
 * In blur mode it samples t shifted by +0.2 below 0.4 and by -0.2 above 0.6, applies the effect
 * optionally to the second part, and mixes linearly between them. Otherwise it splits at s=splitV
 * with a soft band of half-width blurV.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRepeatLR2 extends AbstractBlender {

	public BlenderRepeatLR2() {
		super();
	}

	@Override
	public String getShaderCode() {
		if(blur){
			return "float s=coordX;\n"
					+ "float t=coordY;\n"
					+ "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n"
					+ "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;"
					+(effect?" texel=effect(texel);":"")+" }\n"
					+ "else{"
					+ "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; "
					+ "vec3 t2=texture2D(inputImageTexture, vec2(s,t-0.2)).rgb;"
					+ (effect?"t2=effect(t2);":"")
					+ "float param= (t-0.4)/0.2; "
					+ "texel= mix(t1,t2,param); "
					+"}\n";
		}else{
			// With splitV 0.5 and blurV 0.1, param is 0 at s=0.4 and 1 at s=0.6. With blurV 0 the
			// band branch is never reached.
			return "if(s<(splitV-blurV)){\n"
					+ "\t\ttexel=srcTexel;\n"
					+ "}else if(s<(splitV+blurV)){\n"
					+ " \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n"
					+ "     texel= mix(srcTexel, desTexel, param);\n"
					+ "}else{\n"
					+ "\t\ttexel=desTexel;\n"
					+ "}\n";
		}
	}

	@Override
	public String getThumbPath() {
		return "thumbs/blenders/lr2.png";
	}
}
