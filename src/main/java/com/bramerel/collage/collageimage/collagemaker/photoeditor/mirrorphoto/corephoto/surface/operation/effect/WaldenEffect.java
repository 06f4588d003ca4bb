/*
 * Scales by 0.85 and adds 0.12 to red and green; white becomes (0.97, 0.97, 0.85).
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Washed-out yellow cast.
 */
public class WaldenEffect extends AbstractEffect {

    public WaldenEffect() {
        super("walden", "return clamp(c*0.85+vec3(0.12,0.12,0.0), 0.0, 1.0);");
    }
}
