/*
 * Moves 20% toward grey, scales by 0.85, adds (0.12, 0.1, 0.06); white becomes (0.97, 0.95, 0.91).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Faded, soft and warm.
 */
public class SierraEffect extends AbstractEffect {

    public SierraEffect() {
        super("sierra", "return clamp(mix(c, vec3(lum), 0.2)*0.85+vec3(0.12,0.1,0.06), 0.0, 1.0);");
    }
}
