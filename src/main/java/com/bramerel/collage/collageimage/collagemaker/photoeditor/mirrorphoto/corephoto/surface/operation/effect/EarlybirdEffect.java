/*
 * Blends the colour halfway toward a luminance grey tinted (1.1, 0.95, 0.75), scales by 0.9 and
 * adds 0.08, so black becomes 0.08 on every channel.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Faded sepia with soft contrast.
 */
public class EarlybirdEffect extends AbstractEffect {

    public EarlybirdEffect() {
        super("earlybird", "return clamp(mix(c, vec3(lum)*vec3(1.1,0.95,0.75), 0.5)*0.9+0.08, 0.0, 1.0);");
    }
}
