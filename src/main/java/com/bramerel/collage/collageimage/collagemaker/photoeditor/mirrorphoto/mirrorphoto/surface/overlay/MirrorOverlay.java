/*
 * Defines an OpenGLOverlay subclass. Its constructor forwards the name, size and texture unit to
 * the base and turns off the inherited translate, rotate and scale flags.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.overlay;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class MirrorOverlay extends OpenGLOverlay {
    public MirrorOverlay(String name, int width, int height, int textureUnit) {
        super(name, 0, width, height, textureUnit, 1);
        this.translateEnabled = false;
        this.rotateEnabled = false;
        this.scaleEnabled = false;
    }
}
