/*
 * Builds GLSL text for two side-by-side tiles (1, 2). Where s is above 0.5 it is replaced by 1-s,
 * so the right half reflects the left across the centre and both read s from 0 to 0.5. For
 * example, s=0.8 samples 0.2.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class LRMirror extends AbstractMirror {

    public LRMirror() {
        super(1, 2);
        this.assetName="lrmirror";
    }

    @Override
    public String getShaderCode() {
        String shaderCode;
        // coordMode folds coordY the same way and samples raw coordinates without the window
        // offset and scale.
        if(coordMode) {
            shaderCode = "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            if(effectEnabled)
                shaderCode += "if(coordY>0.5){texel=effect(texel);}\n";
        }else
        {
            shaderCode = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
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
