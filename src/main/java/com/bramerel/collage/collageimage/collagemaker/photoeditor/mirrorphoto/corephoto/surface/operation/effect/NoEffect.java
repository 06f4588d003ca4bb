package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * The identity: the first entry of the effect lists.
 */
public class NoEffect extends AbstractEffect {

    public NoEffect() {
        super("original", "return c;");
    }

    @Override
    public String getShaderCode() {
        return null;
    }
}
