/*
 * Describes a numbered pattern whose image, thumbs/patterns/<index>.jpg, serves as both its
 * texture and its thumbnail. The texture unit given at construction also names the sampler used in
 * the shader snippet.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.pattern;

import android.graphics.Bitmap;

public class Pattern implements IPattern{
    private int index;
    private int textureUnit;

    @Override
    public String[] getTextureNames() {
        return new String[]{"thumbs/patterns/"+index+".jpg"};
    }

    public Pattern(int index, int textureIndex) {
        this.index= index;
        this.textureUnit = textureIndex;
    }

    @Override
    public int getTextureUnit() {
        return textureUnit;
    }


    @Override
    public String getShaderCode(){
        // When isColor is above 0.5, the solid patternColor is used. Otherwise the coordinates are
        // multiplied by 4.0 and wrapped with fract, so the pattern repeats four times along each
        // axis. Unit 3, for example, reads inputImageTexture3.
        return "if(isColor>0.5){patternTexel=patternColor;}else{patternTexel = texture2D(inputImageTexture"+textureUnit+", fract(textureCoordinate*4.0)).rgb;}\n";
    }

    @Override
    public String getName() {
        return "P-"+index;
    }

    @Override
    public String getThumbPath() {
        return "thumbs/patterns/"+index+".jpg";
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
}
