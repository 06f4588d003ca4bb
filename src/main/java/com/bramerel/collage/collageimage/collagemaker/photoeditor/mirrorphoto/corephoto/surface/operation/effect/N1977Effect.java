/*
 * Scales by 0.8 and adds a pink offset, so black becomes (0.2, 0.08, 0.1) and white (1.0, 0.88,
 * 0.9).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Pink wash with lowered contrast.
 */
public class N1977Effect extends AbstractEffect {

    public N1977Effect() {
        super("n1977", "return clamp(c*0.8+vec3(0.2,0.08,0.1), 0.0, 1.0);");
    }
}
