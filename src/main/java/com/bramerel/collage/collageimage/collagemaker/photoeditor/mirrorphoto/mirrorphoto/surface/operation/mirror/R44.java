/*
 * Builds GLSL text for four quadrants in one tile: the R43 folds with the axes swapped. t above
 * 0.5 becomes 1-t, so its centre line reads 1, while s becomes its distance from 0.5, so its
 * centre line reads 0. Both are then doubled. For example, (0.9, 0.9) samples (0.8, 0.2).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R44 extends AbstractMirror {

    public R44() {
        super(1, 1);
        this.assetName="r44";
    }

    @Override
    public String getShaderCode() {
        String shaderCode ;
        if(coordMode) {
            shaderCode = "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            // The effect covers quadrants where exactly one coordinate exceeds 0.5; coordMode
            // skips only the window offset and scale.
            if(effectEnabled)
                shaderCode += "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n";
        }else{
            shaderCode = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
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
