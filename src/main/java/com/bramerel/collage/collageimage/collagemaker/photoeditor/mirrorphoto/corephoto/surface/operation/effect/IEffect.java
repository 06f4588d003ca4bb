package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;

/**
 * A colour effect. Its footer code defines the GLSL function vec3 effect(vec3), which the mirror
 * and blender operations also call for their half effect; a bypassed effect leaves the whole image
 * to those calls.
 */
public interface IEffect extends IOperation {

    void setIndex(int index);

    void setBypassed(boolean bypassed);
}
