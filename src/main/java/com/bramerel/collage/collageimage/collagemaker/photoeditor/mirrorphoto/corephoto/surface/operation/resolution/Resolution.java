/*
 * Pairs a scale factor with a thumbnail under thumbs/resolutions/, and getScale returns the factor
 * unchanged. Every other getter returns null or 0, so a resolution contributes no name, shader
 * code or texture.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.resolution;

import android.graphics.Bitmap;

public class Resolution implements IResolution {
    private float scale;
    private String path;

    public Resolution(String path, float scale){
        this.scale= scale;
        this.path= path;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public String[] getTextureNames() {
        return null;
    }


    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getFooterCode() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public int getTextureUnit() {
        return 0;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/resolutions/"+path;
    }
}
