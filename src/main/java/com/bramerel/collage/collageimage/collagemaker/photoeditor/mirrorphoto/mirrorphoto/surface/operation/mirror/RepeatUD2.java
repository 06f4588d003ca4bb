/*
 * Moves t above 0.5 back by 0.5 so both halves sample the same range; the test holds in the half
 * where my exceeds 0.5.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Two plain copies stacked along the height.
 */
public class RepeatUD2 extends AbstractMirror {

    public RepeatUD2() {
        super(2, 1);
        assetName = "repeatud2";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("if(t>0.5){t=t-0.5;}\n", "my>0.5");
    }

}
