/*
 * Returns the footer's luminance on all three channels, so pure red becomes grey 0.299.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Black and white.
 */
public class InkwellEffect extends AbstractEffect {

    public InkwellEffect() {
        super("inkwell", "return vec3(lum);");
    }
}
