package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

import android.graphics.Bitmap;

/**
 * Base of the effects: the effect function from the colour transform each effect gives, applied to
 * the texel unless bypassed.
 */
public abstract class AbstractEffect implements IEffect {

    protected String name;
    protected String transform;
    protected int index;
    protected boolean bypassed;

    /**
     * transform is GLSL that turns the vec3 c into the result; it ends with a return.
     */
    public AbstractEffect(String name, String transform) {
        this.name = name;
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
    public int getType() {
        return 0;
    }

    @Override
    public String[] getTextureNames() {
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return bypassed ? null : "texel=effect(texel);\n";
    }

    @Override
    public String getFooterCode() {
        return " vec3 effect(vec3 c){\n float lum=dot(c, vec3(0.299, 0.587, 0.114));\n " + transform + "\n }\n";
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/effects/" + name + ".jpg";
    }
}
