package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.mirrorphoto.surface.operation.mirror;

import android.graphics.Bitmap;

/**
 * Base for mirror layouts. tileCountX is the number of tiles down the surface height and
 * tileCountY the number across its width, as MirrorGLSV divides them.
 */
public abstract class AbstractMirror implements IMirror {

    protected boolean effectEnabled;

    protected String assetName;

    protected int tileCountX;

    protected int tileCountY;

    protected int index;

    protected boolean coordMode;

    public AbstractMirror(int tileCountX, int tileCountY) {
        this.tileCountX = tileCountX;
        this.tileCountY = tileCountY;
    }

    public void setEffectEnabled(boolean effectEnabled) {
        this.effectEnabled = effectEnabled;
    }

    @Override
    public void setCoordMode(boolean coordMode) {
        this.coordMode = coordMode;
    }

    @Override
    public String getThumbPath() {
        // For example, assetName "lrmirror" gives "thumbs/mirrors/lrmirror.jpg".
        return "thumbs/mirrors/" + assetName+".jpg";
    }

    @Override
    public String[] getTextureNames() {
        return null;
    }

    @Override
    public int getTileCountX() {
        return tileCountX;
    }

    @Override
    public int getTileCountY() {
        return tileCountY;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getName() {
        // index is 0 until setIndex is called, which gives "m-0".
        return "m-" + index;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public int getTextureUnit() {
        return 0;
    }

    @Override
    public String getFooterCode() {
        return null;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    /**
     * Shader text for a layout given as a fold of s (across) and t (down) and the area that takes
     * the effect, written on the unfolded mx, my. coordMode swaps the axes, as the camera
     * coordinates do, and samples without the window offset and scale.
     */
    protected String mirrorCode(String fold, String effectArea) {
        String code = coordMode ? "float mx=coordY;\nfloat my=coordX;\n"
                : "float mx=textureCoordinate.s;\nfloat my=textureCoordinate.t;\n";
        code += "float s=mx;\nfloat t=my;\n" + fold;
        code += coordMode ? "texel = texture2D(inputImageTexture, vec2(t,s)).rgb;\n"
                : "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n";
        if (effectEnabled) {
            code += "if(" + effectArea + "){texel=effect(texel);}\n";
        }
        return code;
    }

}
