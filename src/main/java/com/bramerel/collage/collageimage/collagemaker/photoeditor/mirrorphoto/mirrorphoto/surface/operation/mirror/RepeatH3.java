/*
 * Wraps s every third of the width, leaving t alone; the test holds only in the middle band, where
 * floor(mx*3) is 1.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Three plain copies side by side.
 */
public class RepeatH3 extends AbstractMirror {

    public RepeatH3() {
        super(1, 3);
        assetName = "repeath3";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("s=mod(s,1.0/3.0);\n", "mod(floor(mx*3.0),2.0)>0.5");
    }

}
