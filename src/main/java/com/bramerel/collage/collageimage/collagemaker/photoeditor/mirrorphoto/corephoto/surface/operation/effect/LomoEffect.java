/*
 * Extrapolates saturation 1.5 from luminance, then squares and scales by 1.3, which darkens lows:
 * 0.5 becomes 0.325.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Saturated with deep shadows.
 */
public class LomoEffect extends AbstractEffect {

    public LomoEffect() {
        super("lomo", "vec3 s=mix(vec3(lum), c, 1.5);\n return clamp(s*s*1.3, 0.0, 1.0);");
    }
}
