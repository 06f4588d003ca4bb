/*
 * Moves s above 0.5 back by 0.5 so both halves sample the same strip; the test holds in the half
 * where mx exceeds 0.5.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Two plain copies side by side.
 */
public class RepeatLR2 extends AbstractMirror {

    public RepeatLR2() {
        super(1, 2);
        assetName = "repeatlr2";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("if(s>0.5){s=s-0.5;}\n", "mx>0.5");
    }

}
