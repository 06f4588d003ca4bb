package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Four plain copies stacked along the height.
 */
public class RepeatV4 extends AbstractMirror {

    public RepeatV4() {
        super(4, 1);
        assetName = "repeatv4";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("t=mod(t,0.25);\n", "mod(floor(my*4.0),2.0)>0.5");
    }

}
