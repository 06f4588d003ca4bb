/*
 * Builds shader code that fills t below 0.4 from the image shifted by +0.2 and t above 0.6 from a
 * copy mirrored in s and shifted by -0.2, with the effect optional. It blends linearly between the
 * two.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderLuRd extends AbstractBlender {
	/*---constructor---*/
	public BlenderLuRd() {
		super();
	}
	/*---override methods---*/
	@Override
	public String getShaderCode() {
		// In the middle band param runs from 0 to 1; for example t=0.5 gives (0.5-0.4)/0.2=0.5, an
		// even mix.
		return "float s=coordX;\n"
				+ "float t=coordY;\n"
				+ "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n"
				+ "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;"
				+(effect?" texel=effect(texel);":"")+" }\n"
				+ "else{"
                + "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb; "
                + "vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;"
                + (effect?"t2=effect(t2);":"")
				+ "float param= (t-0.4)/0.2; "
				+ "texel= mix(t1,t2,param); "
                +"}\n";

	}

	@Override
	public String getThumbPath() {
		return "thumbs/blenders/lurd.png";
	}
}
