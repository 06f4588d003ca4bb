package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Two stacked tiles where the lower half is rotated 180 degrees instead of mirrored.
 */
public class UlDr extends AbstractMirror {

    public UlDr() {
        super(2, 1);
        assetName = "uldr";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("if(t>0.5){t=1.0-t; s=1.0-s;}\n", "my>0.5");
    }

}
