/*
 * Builds GLSL text for four quadrants in one tile. Each axis becomes its distance from 0.5 and is
 * then doubled, so the centre lines read 0 and the outer edges read 1. For example, s=0.25 gives
 * 0.5 and s=0.9 gives 0.8.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R42 extends AbstractMirror {

    public R42() {
        super(1, 1);
        this.assetName="r42";
    }

    @Override
    public String getShaderCode() {
        String shaderCode ;
        if(coordMode) {
            shaderCode = "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            // The effect covers the two quadrants where exactly one coordinate exceeds 0.5;
            // coordMode skips only the window offset and scale.
            if(effectEnabled)
                shaderCode += "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n";
        }else{
            shaderCode = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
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
