package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Cross-processed: strong contrast, yellow highlights, blue shadows.
 */
public class XproEffect extends AbstractEffect {

    public XproEffect() {
        super("xpro", "vec3 k=(c-0.5)*1.4+0.5;\n return clamp(vec3(k.r, k.g*1.05, k.b*0.8+0.1), 0.0, 1.0);");
    }
}
