/*
 * Represents a frame overlay on texture unit 1. The image comes from textures/frames/<name>.webp
 * and the thumbnail from thumbs/frames/<name>.webp. The index is used only by getName.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.frame;

import android.graphics.Bitmap;

import java.io.File;

public class Frame implements IFrame{
    private String name;
    private int index = 0;

    public Frame(String name){
        this.name= name;
    }

    @Override
    public String[] getTextureNames() {
        return new String[]{"textures/frames/"+name+".webp"};
    }

    @Override
    public String getName() {
        // A name without "Frame" gets an f- prefix. Otherwise name is treated as a path, and its
        // parent folder plus the index is returned: "a/Frame2/x" with index 3 gives "Frame2-3".
        if(!name.contains("Frame")){
            return "f-"+name;
        }

        return new File(name).getParentFile().getName()+"-"+index;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/frames/"+name+".webp";
    }

    @Override
    public int getTextureUnit() {
        return 1;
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
    public String getShaderCode(){
        // Reads inputImageTexture1, matching getTextureUnit; mix keeps texel where the frame's
        // alpha is 0 and shows the frame where it is 1.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }

    public Frame(String name,int index) {
        this.name = name;
        this.index = index;
    }
}
