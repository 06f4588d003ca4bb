/*
 * Wraps t every third, leaving s alone; the test holds only in the middle band, where floor(my*3)
 * is 1.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Three plain copies stacked along the height.
 */
public class RepeatV3 extends AbstractMirror {

    public RepeatV3() {
        super(3, 1);
        assetName = "repeatv3";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("t=mod(t,1.0/3.0);\n", "mod(floor(my*3.0),2.0)>0.5");
    }

}
