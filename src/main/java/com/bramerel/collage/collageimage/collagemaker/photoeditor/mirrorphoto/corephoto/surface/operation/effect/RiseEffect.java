/*
 * Moves 15% toward (1.0, 0.9, 0.7) then brightens 5%; black becomes (0.1575, 0.14175, 0.11025).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Soft golden glow.
 */
public class RiseEffect extends AbstractEffect {

    public RiseEffect() {
        super("rise", "return clamp(mix(c, vec3(1.0,0.9,0.7), 0.15)*1.05, 0.0, 1.0);");
    }
}
