/*
 * Builds GLSL text for a 2x2 grid of unflipped copies in one tile: fract(coord*2) restarts each
 * axis at 0.5. For example, s=0.7 gives 1.4 and then 0.4. The effect covers the two quadrants
 * where exactly one coordinate exceeds 0.5.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat4 extends AbstractMirror {

    public Repeat4() {
        super(1, 1);
        this.assetName="repeat4";
    }

    @Override
    public String getShaderCode() {
        String shaderCode;
        if(coordMode){
            // coordMode subtracts 0.5 past the middle without doubling, so each copy reads
            // coordinates 0 to 0.5 only.
            shaderCode="float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            if(effectEnabled)
                shaderCode += "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n";
        }else {
            shaderCode="vec2 nCoord=fract(textureCoordinate*2.0);\n" +
                    "float s=nCoord.s;\n" +
                    "float t=nCoord.t;\n" +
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
