package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Lifted shadows with a warm cast.
 */
public class AmaroEffect extends AbstractEffect {

    public AmaroEffect() {
        super("amaro", "return clamp(c*0.9+vec3(0.1,0.08,0.02), 0.0, 1.0);");
    }
}
