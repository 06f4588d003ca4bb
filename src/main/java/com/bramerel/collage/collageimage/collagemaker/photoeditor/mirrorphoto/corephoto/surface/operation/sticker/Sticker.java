/*
 * Carries a sticker's image location, which is returned as both its single texture name and its
 * thumbnail path. A mask location is returned through getHeaderCode rather than as shader text.
 * getName, the shader, footer and bitmap getters return null, and the texture unit is 0.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.sticker;

import android.graphics.Bitmap;

public class Sticker implements ISticker {
    private String name;
    private String label;
    private String url;
    private String maskUrl;

    @Override
    public String[] getTextureNames() {
        return new String[]{url};
    }

    @Override
    public int getTextureUnit() {
        return 0;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getHeaderCode() {
        return maskUrl;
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
    public String getThumbPath() {
        return url;
    }

    public Sticker(String name, String label, String url, String maskUrl, int index){
        this.label= label;
        this.name= name;
        this.url= url;
        this.maskUrl= maskUrl;
    }
}
