/*
 * Moves 40% toward grey, scales by (0.95, 0.85, 0.9), subtracts 0.04; white becomes (0.91, 0.81,
 * 0.86).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Dark purple-brown tones.
 */
public class SutroEffect extends AbstractEffect {

    public SutroEffect() {
        super("sutro", "return clamp(mix(c, vec3(lum), 0.4)*vec3(0.95,0.85,0.9)-0.04, 0.0, 1.0);");
    }
}
