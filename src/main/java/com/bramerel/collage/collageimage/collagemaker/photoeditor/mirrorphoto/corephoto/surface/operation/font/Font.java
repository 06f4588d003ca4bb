/*
 * Describes a font choice whose only visual output is a preview. getBitmap loads the typeface from
 * the app's assets under fonts/ or from a plain file path, depending on fromAssets, and draws a
 * black "Aa" sample on a white square. The shader, header, footer, texture-name and thumbnail
 * getters return null and the texture unit is 0, so a font adds no GL code. getName and getPath
 * return the constructor values.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.io.File;

public class Font implements IFont {
    private String name;
    private String path;
    private boolean fromAssets;
    private Context context;

    public Font(String name, String path, Context context, boolean fromAssets) {
        this.name = name;
        this.path = path;
        this.context= context;
        this.fromAssets=fromAssets;
    }

    @Override
    public String[] getTextureNames() {
        return null;
    }

    @Override
    public Bitmap getBitmap() {
        // Each call builds a new 120×120 RGB_565 bitmap, which has no alpha channel; the white
        // fill below covers all of it.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        if(fromAssets){
            textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/"+path));
        }else{
            textPaint.setTypeface(Typeface.createFromFile(new File(path)));
        }

        textPaint.setTextSize(60.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0XFFFFFFFF);
        // drawPaint floods the whole canvas with the current white colour, and only then is the
        // colour switched to black for the glyphs.
        canvas.drawPaint(textPaint);
        textPaint.setColor(0XFF000000);
        canvas.drawText("Aa", 20, 60, textPaint);
        return bitmap;
    }

    @Override
    public String getShaderCode() {
        return null;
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
    public String getFooterCode() {
        return null;
    }

    @Override
    public int getTextureUnit() {
        return 0;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    public String getPath(){
        return path;
    }
}
