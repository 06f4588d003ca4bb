/*
 * Red scaled 1.2 plus 0.05, green 0.95 plus 0.05, blue cut to 0.7; red above about 0.79 saturates
 * at 1.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Hot orange highlights.
 */
public class LordKelvinEffect extends AbstractEffect {

    public LordKelvinEffect() {
        super("lordkelvin", "return clamp(vec3(c.r*1.2+0.05, c.g*0.95+0.05, c.b*0.7), 0.0, 1.0);");
    }
}
