/*
 * Moves 15% toward grey, scales by (1.08, 0.99, 0.9), adds 0.04; white clamps to (1.0, 1.0, 0.94).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Faded warm tones.
 */
public class ValenciaEffect extends AbstractEffect {

    public ValenciaEffect() {
        super("valencia", "return clamp(mix(c, vec3(lum), 0.15)*vec3(1.08,0.99,0.9)+0.04, 0.0, 1.0);");
    }
}
