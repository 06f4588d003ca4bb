/*
 * Operation that carries only a name and a thumbnail path. It uses texture unit 0 and returns null
 * for the texture names, the bitmap and every code string, so it adds no shader work.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public class OriginalOperation implements IOperation {
    private String thumbPath;
    private String name;

    /**
     * When only a thumbnail is given, the name defaults to "Original".
     */
    public OriginalOperation(String thumb) {
        this(thumb, "Original");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getThumbPath() {
        return thumbPath;
    }

    public OriginalOperation(String thumbPath, String name) {
        this.thumbPath = thumbPath;
        this.name = name;
    }

    @Override
    public int getTextureUnit() {
        return 0;
    }

    @Override
    public String[] getTextureNames() {
        // This is null, unlike the empty array from AbstractBlender, so iterating it without a
        // check throws.
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getHeaderCode() {
        return null;
    }

    @Override
    public String getFooterCode() {
        return null;
    }


}
