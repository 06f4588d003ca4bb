/*
 * Builds GLSL text for two side-by-side tiles (1, 2) where the right half is the left half turned
 * half a circle: past s=0.5 both coordinates become 1 minus themselves. For example, (0.8, 0.3)
 * samples (0.2, 0.7).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class LuRd extends AbstractMirror {

    public LuRd() {
        super(1, 2);
        this.assetName="lurd";
    }

    @Override
    public String getShaderCode() {
        String shaderCode;
        // coordMode tests coordY instead and samples raw coordinates without the window offset and
        // scale.
        if(coordMode) {
            shaderCode = "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t; s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            if(effectEnabled)
                shaderCode += "if(coordY>0.5){texel=effect(texel);}\n";
        }else
        {
            shaderCode = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=1.0-s; t=1.0-t;}\n" +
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
