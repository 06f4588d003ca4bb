/*
 * Cuts red to 0.9, raises blue by 1.15 plus 0.06, brightens everything 5%, then clamps; blue 0.8
 * gives 1.029, clamped to 1.0.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * Cold blue tint with bright highlights.
 */
public class HudsonEffect extends AbstractEffect {

    public HudsonEffect() {
        super("hudson", "return clamp(vec3(c.r*0.9, c.g, c.b*1.15+0.06)*1.05, 0.0, 1.0);");
    }
}
