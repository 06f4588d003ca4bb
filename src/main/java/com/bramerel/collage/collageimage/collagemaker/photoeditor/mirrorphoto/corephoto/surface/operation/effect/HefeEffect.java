/*
 * Pushes saturation past the original with a 1.3 mix from luminance, stretches contrast 1.2 around
 * 0.5, then shifts toward red and away from blue.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Strong contrast and saturation, warm.
 */
public class HefeEffect extends AbstractEffect {

    public HefeEffect() {
        super("hefe", "vec3 s=mix(vec3(lum), c, 1.3);\n return clamp((s-0.5)*1.2+0.5+vec3(0.04,0.02,-0.03), 0.0, 1.0);");
    }
}
