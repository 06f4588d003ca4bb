/*
 * Wraps s every half and t every third so the sample repeats; the test is true where the column
 * index plus the row index is odd, e.g. mx 0.7, my 0.2 gives 1+0.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Six plain copies, two across and three down.
 */
public class Repeat61 extends AbstractMirror {

    public Repeat61() {
        super(3, 2);
        assetName = "repeat61";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("s=mod(s,0.5); t=mod(t,1.0/3.0);\n", "mod(floor(mx*2.0)+floor(my*3.0),2.0)>0.5");
    }

}
