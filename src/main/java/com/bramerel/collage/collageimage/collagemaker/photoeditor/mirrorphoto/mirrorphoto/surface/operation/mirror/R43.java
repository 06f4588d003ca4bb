/*
 * Builds GLSL text for four quadrants in one tile using mixed folds. t becomes its distance from
 * 0.5, so its centre line reads 0, while s above 0.5 becomes 1-s, so its centre line reads 1. Both
 * are then doubled. For example, (0.75, 0.75) samples (0.5, 0.5).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R43 extends AbstractMirror {

    public R43() {
        super(1, 1);
        this.assetName="r43";
    }

    @Override
    public String getShaderCode() {
        String shaderCode ;
        if(coordMode) {
            shaderCode = "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            // The effect covers quadrants where exactly one coordinate exceeds 0.5; coordMode
            // skips only the window offset and scale.
            if(effectEnabled)
                shaderCode += "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n";
        }else{
            shaderCode = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
            if(effectEnabled)
                shaderCode += "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n";
        }
        return shaderCode;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
