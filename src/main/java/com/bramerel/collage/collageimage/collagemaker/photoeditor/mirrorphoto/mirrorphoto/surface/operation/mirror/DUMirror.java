/*
 * Builds GLSL text for a two-tile layout (2, 1) that folds the vertical coordinate t at 0.5. Above
 * 0.5, t becomes t-0.5; below, it becomes 0.5-t, so both halves sample 0 to 0.5 and meet mirrored
 * at the centre line. For example, t=0.3 and t=0.7 both read 0.2.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class DUMirror extends AbstractMirror {

    public DUMirror() {
        super(2, 1);
        assetName = "dumirror";
    }

    @Override
    public String  getShaderCode() {
        String shaderCode;
        // coordMode folds coordX instead and samples raw (s,t) without the window offset and
        // scale; the effect half follows that axis.
        if(coordMode) {
            shaderCode = "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            if(effectEnabled)
                shaderCode += "if(coordX>0.5){texel=effect(texel);}\n";
        }else{
            shaderCode = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;} \n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
            if(effectEnabled)
                shaderCode += "if(textureCoordinate.t>0.5){texel=effect(texel);}\n";
        }
        return shaderCode;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

}
