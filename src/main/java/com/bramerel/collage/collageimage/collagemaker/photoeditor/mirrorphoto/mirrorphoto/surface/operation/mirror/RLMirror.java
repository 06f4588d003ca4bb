/*
 * Builds GLSL text for two side-by-side tiles (1, 2). s becomes its distance from 0.5, so both
 * halves are reflected and meet at the window's s=0 edge along the centre line. For example, s=0.2
 * and s=0.8 both read 0.3.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class RLMirror extends AbstractMirror {

    public RLMirror() {
        super(1, 2);
        this.assetName="rlmirror";
    }

    @Override
    public String getShaderCode() {
        String shaderCode;
        if(coordMode) {
            // coordMode folds coordY the same way and samples raw coordinates without the window
            // offset and scale.
            shaderCode="float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            if(effectEnabled)
                shaderCode += "if(coordY>0.5){texel=effect(texel);}\n";
        }else{
            shaderCode = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
            // Only the right half takes the effect.
            if(effectEnabled)
                shaderCode += "if(textureCoordinate.s>0.5){texel=effect(texel);}\n";
        }
        return shaderCode;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
