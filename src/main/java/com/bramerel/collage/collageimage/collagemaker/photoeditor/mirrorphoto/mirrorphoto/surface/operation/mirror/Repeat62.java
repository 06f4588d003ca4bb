/*
 * Wraps s every third and t every half; the test is true where the column index plus the row index
 * is odd, e.g. mx 0.5, my 0.6 gives 1+1, false.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

/**
 * Six plain copies, three across and two down.
 */
public class Repeat62 extends AbstractMirror {

    public Repeat62() {
        super(2, 3);
        assetName = "repeat62";
    }

    @Override
    public String getShaderCode() {
        return mirrorCode("s=mod(s,1.0/3.0); t=mod(t,0.5);\n", "mod(floor(mx*3.0)+floor(my*2.0),2.0)>0.5");
    }

}
