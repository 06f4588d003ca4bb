/*
 * Holds a menu entry's name, thumbnail path and order as passed to the constructor, and returns
 * them through getName, getThumbPath and getOrder. It supplies no shader code, textures or bitmap:
 * those getters return null and the texture unit is 0.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu;

import android.graphics.Bitmap;

public class Menu implements IMenu{
    private String name;
    private String thumb;
    private int order;
    private String extra;

    public Menu(String name, String thumb, String extra, int order){
        this.name= name;
        this.thumb= thumb;
        this.order= order;
        this.extra= extra;
    }

    @Override
    public String getName() {
        return name;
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
    public String[] getTextureNames() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public String getThumbPath(){
        return thumb;
    }

    @Override
    public int getTextureUnit() {
        return 0;
    }
}
