/*
 * Wraps s every quarter, leaving t alone; the test holds in the second and fourth bands, where
 * floor(mx*4) is 1 or 3.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Four plain copies side by side.
 */
public class RepeatH4 extends AbstractMirror {

    public RepeatH4() {
        super(1, 4);
        assetName = "repeath4";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("s=mod(s,0.25);\n", "mod(floor(mx*4.0),2.0)>0.5");
    }

}
