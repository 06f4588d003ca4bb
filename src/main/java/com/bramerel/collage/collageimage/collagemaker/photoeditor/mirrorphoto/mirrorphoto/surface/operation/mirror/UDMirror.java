package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Two tiles stacked along the height, the lower one mirrored: DUMirror with the flip reversed.
 */
public class UDMirror extends AbstractMirror {

    public UDMirror() {
        super(2, 1);
        assetName = "udmirror";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("if(t>0.5){t=1.0-t;}\n", "my>0.5");
    }

}
