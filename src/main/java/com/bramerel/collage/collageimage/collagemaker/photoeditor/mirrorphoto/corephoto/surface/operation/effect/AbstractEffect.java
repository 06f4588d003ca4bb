package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.OriginalOperation;

/**
 * Base of the effects: the effect function from the colour transform each effect gives, applied to
 * the texel unless bypassed. The rest is OriginalOperation's, with the thumbnail
 * thumbs/effects/name.jpg.
 */
public abstract class AbstractEffect extends OriginalOperation implements IEffect {

    protected String transform;
    protected int index;
    protected boolean bypassed;

    /**
     * transform is GLSL that turns the vec3 c into the result; it ends with a return.
     */
    public AbstractEffect(String name, String transform) {
        super("thumbs/effects/" + name + ".jpg", name);
        this.transform = transform;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    @Override
    public String getShaderCode() {
        return bypassed ? null : "texel=effect(texel);\n";
    }

    @Override
    public String getFooterCode() {
        return " vec3 effect(vec3 c){\n float lum=dot(c, vec3(0.299, 0.587, 0.114));\n " + transform + "\n }\n";
    }
}
