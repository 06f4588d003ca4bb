/*
 * Scales channels by (0.95, 0.85, 0.75) and adds (0.1, 0.08, 0.15), so black becomes (0.1, 0.08,
 * 0.15).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Pink-cream tint with raised blacks.
 */
public class NashvilleEffect extends AbstractEffect {

    public NashvilleEffect() {
        super("nashville", "return clamp(c*vec3(0.95,0.85,0.75)+vec3(0.1,0.08,0.15), 0.0, 1.0);");
    }
}
