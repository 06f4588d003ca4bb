package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * A 3x3 grid of plain repeats; the tile count stays 1, as in Repeat4.
 */
public class Repeat9 extends AbstractMirror {

    public Repeat9() {
        super(1, 1);
        assetName = "repeat9";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("vec2 nCoord=fract(vec2(s,t)*3.0);\ns=nCoord.s; t=nCoord.t;\n", "mod(floor(mx*3.0)+floor(my*3.0),2.0)>0.5");
    }

}
