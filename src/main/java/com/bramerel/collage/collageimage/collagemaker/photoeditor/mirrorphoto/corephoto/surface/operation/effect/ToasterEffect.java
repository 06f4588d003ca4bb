/*
 * Red scaled 1.15 plus 0.08, green 0.95 plus 0.02, blue 0.8; mid grey 0.5 becomes (0.655, 0.495,
 * 0.4).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Burnt warm centre with strong red.
 */
public class ToasterEffect extends AbstractEffect {

    public ToasterEffect() {
        super("toaster", "return clamp(vec3(c.r*1.15+0.08, c.g*0.95+0.02, c.b*0.8), 0.0, 1.0);");
    }
}
