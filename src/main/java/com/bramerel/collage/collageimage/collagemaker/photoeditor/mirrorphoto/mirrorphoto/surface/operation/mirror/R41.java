/*
 * Builds GLSL text for four quadrants in one tile. Each axis above 0.5 becomes 1 minus itself and
 * is then doubled, so each quadrant shows the whole window mirrored, with the far edge meeting at
 * the centre lines. For example, s=0.75 gives 0.5 and s=0.5 gives 1.0.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class R41 extends AbstractMirror {

    public R41() {
        super(1, 1);
        this.assetName="r41";
    }

    @Override
    public String getShaderCode() {
        String shaderCode;
        if(coordMode) {
            // coordMode folds without the doubling, so it reads coordinates 0 to 0.5 only.
            shaderCode = "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n";
            // The effect covers the two quadrants where exactly one coordinate exceeds 0.5, since
            // only there is the product negative.
            if(effectEnabled)
                shaderCode += "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n";
        }else{
            shaderCode = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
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
