/*
 * Describes a shape mask read from thumbs/shapes/<group><index>.jpg, which is both its texture and
 * its thumbnail, bound to the texture unit passed in. The shader snippet uses the mask's red
 * channel to decide where the photo shows, in one of two forms chosen by the simple flag.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.shape;

import android.graphics.Bitmap;

public class Shape implements IShape {
    private String group;
    private int index;
    private String name;
    private int textureUnit;
    private boolean simple;

    @Override
    public String[] getTextureNames() {
        return new String[]{"thumbs/shapes/"+group+index+".jpg"};
    }

    @Override
    public int getTextureUnit() {
        return textureUnit;
    }

    /**
     * The group argument is stored in group and the name argument in name.
     */
    public Shape(String group, String name, int index, int unit, boolean simple){
        this.index= index;
        this.name= name;
        this.group= group;
        this.textureUnit= unit;
        this.simple= simple;
    }

    @Override
    public String getShaderCode() {
        String sampler="inputImageTexture"+textureUnit;

        // Simple form: where red exceeds 0.5, the photo sample at (coordX, coordY) replaces texel;
        // elsewhere texel is kept. Other form: patternTexel is first blended with texel by splitV,
        // so splitV 0.25 gives 0.25 pattern plus 0.75 texel. Where red is below 0.5 the photo
        // shows, and everywhere else that blend shows.
        return simple?
                "channelR="+"texture2D("+sampler+", textureCoordinate).r;"+
                        "if(channelR>0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}\n":

                "channelR="+"texture2D("+sampler+", textureCoordinate).r;\n"+
                        "patternTexel=splitV*patternTexel+texel*(1.0-splitV);\n"+
                        "if(channelR<0.5){texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;}else{texel=patternTexel;}\n";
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
    public String getThumbPath() {
        return "thumbs/shapes/"+group+index+".jpg";
    }
}
