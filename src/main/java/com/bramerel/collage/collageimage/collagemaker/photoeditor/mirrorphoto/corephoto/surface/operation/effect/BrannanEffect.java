/*
 * Mixes the colour 60% of the way from its luminance, stretches contrast by 1.3 around 0.5, then
 * adds a small warm lift; mid grey 0.5 becomes (0.53, 0.53, 0.5).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Metallic, desaturated, high contrast.
 */
public class BrannanEffect extends AbstractEffect {

    public BrannanEffect() {
        super("brannan", "vec3 s=mix(vec3(lum), c, 0.6);\n return clamp((s-0.5)*1.3+0.5+vec3(0.03,0.03,0.0), 0.0, 1.0);");
    }
}
