/*
 * Single tile with no fold: each pixel samples the photo window directly, and the effect is
 * applied to every pixel whatever effectEnabled holds.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class M1 extends AbstractMirror {

    public M1() {
        super(1, 1);
        this.assetName="m1";
    }

    @Override
    public String getShaderCode() {
        String shaderCode;
        if(coordMode) {
            // coordMode samples raw coordinates without the window offset and scale.
            shaderCode = "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    "texel=effect(texel);\n";
        }else{
            shaderCode="float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    "texel=effect(texel);\n";
        }
        return shaderCode;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
