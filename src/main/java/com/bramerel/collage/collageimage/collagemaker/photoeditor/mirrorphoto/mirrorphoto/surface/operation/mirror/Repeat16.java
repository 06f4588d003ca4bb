/*
 * Builds GLSL text for a 4x4 grid of unflipped copies in one tile: fract(coord*4) restarts each
 * axis at every quarter. For example, s=0.6 gives 2.4 and then 0.4. The effect covers the middle
 * two columns and the middle two rows.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat16 extends AbstractMirror {

    public Repeat16() {
        super(1, 1);
        this.assetName="repeat16";
    }

    @Override
    public String getShaderCode() {
        String shaderCode;
        if(coordMode) {
            // coordMode wraps with mod 0.25 without rescaling, so each copy reads coordinates 0 to
            // 0.25 only.
            shaderCode="float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "s=mod(s,0.25);\n" +
                    "t=mod(t,0.25);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            if(effectEnabled)
                shaderCode += "if((coordX>0.25&&coordX<0.75)||(coordY>0.25&&coordY<0.75)){texel=effect(texel);}\n";
        }else{
            shaderCode = "vec2 nCoord=fract(textureCoordinate*4.0);\n" +
                    "float s=nCoord.s;\n" +
                    "float t=nCoord.t;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
            if(effectEnabled)
                shaderCode += "if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n";
        }
        return shaderCode;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }
}
