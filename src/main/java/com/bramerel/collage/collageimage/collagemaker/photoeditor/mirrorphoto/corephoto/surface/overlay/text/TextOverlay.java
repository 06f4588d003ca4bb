/*
 * Renders a string in a chosen font into an ALPHA_8 bitmap and draws it from the atlas as a
 * solid-coloured shape over an optional background. getBounds builds a fresh bitmap on each call,
 * so the manager can re-upload it during relayout even though loadTexture recycles the previous
 * one. Text and background colours start from stored preferences and reach the shader as uniforms.
 * The background goes through the inherited bgColor, and the text colour through textColor in
 * bindTextures.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

import java.io.File;

public class TextOverlay extends SubOverlay {
    /**
     * Only the atlas alpha is read. Any texel with alpha above 0 becomes textColor at full
     * opacity, and the rest shows bgColor.
     */
    public static String fragmentShader = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec3 textColor;\n uniform vec4 bgColor;\n" + OpenGLESConstants.shaderUniforms + OpenGLESConstants.shaderVariables + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}\n gl_FragColor= vec4(texel, alpha); \n}\n";
    private String text;
    private float textRed;
    private float textGreen;
    private float textBlue;
    private Context context;
    private String fontName;

    public TextOverlay(Context c, String t, String fontName, int texUnit, int viewWidth, int viewHeight, int atlasWidth, int atlasHeight) {
        super("", viewWidth, viewHeight, texUnit, atlasWidth, atlasHeight);
        this.context = c;
        this.text = t;
        // Stored defaults: background 0 unpacks to alpha 0, so no background shows, and text -1
        // unpacks to white.
        setBackgroundColor(CfManager.getInstance().getInt("PREF_TEXT_BG_COLOR", 0));
        setTextColor(CfManager.getInstance().getInt("PREF_TEXT_COLOR", -1));
        this.fontName = fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override // com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay
    protected String getFragmentShader() {
        return fragmentShader;
    }

    @Override // com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay, com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay
    protected void bindTextures() {
        super.bindTextures();
        GLES20.glUniform3f(GLES20.glGetUniformLocation(this.program, "textColor"), this.textRed, this.textGreen, this.textBlue);
    }

    @Override // com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay
    public Rect getBounds() {
        TextPaint paint = new TextPaint(65);
        // SRC mode writes the paint's alpha directly instead of blending, so drawPaint with alpha
        // 0 below leaves the whole bitmap transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setTextSize(128.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        // setAlpha must follow setColor, because setColor also replaces the alpha.
        paint.setAlpha(0);
        // Paths from the app's Font directory contain "Font/" and are loaded from file. Anything
        // else is treated as an asset name under fonts/.
        if (!this.fontName.contains("Font/")) {
            paint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontName));
        } else {
            paint.setTypeface(Typeface.createFromFile(new File(this.fontName)));
        }
        float textLen = paint.measureText(this.text);
        // Width is the measured text length capped at the view width. For example, a 1500-pixel
        // line in a 1080 view wraps within 1080.
        int boundedWidth = (int) (textLen > ((float) this.viewWidth) ? this.viewWidth : textLen);
        StaticLayout textLayout = new StaticLayout(this.text, paint, boundedWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // Adds 16 pixels of padding on each side and 8 above and below, matching the translate
        // below.
        this.bitmap = Bitmap.createBitmap(boundedWidth + 32, textLayout.getHeight() + 16, Bitmap.Config.ALPHA_8);
        Canvas c = new Canvas(this.bitmap);
        c.drawPaint(paint);
        paint.setColor(-16777216);
        // Alpha 1 is enough for text texels, because the shader only tests for alpha above 0.
        paint.setAlpha(1);
        c.save();
        c.translate(16.0f, 8.0f);
        textLayout.draw(c);
        c.restore();
        // With no clipping applied, the clip bounds equal the bitmap: a rect at 0,0 of the
        // bitmap's size, ready for placeRect.
        return c.getClipBounds();
    }

    public String getText() {
        return this.text;
    }

    public void setTextColor(int c) {
        // The alpha byte is ignored, since the shader draws text fully opaque.
        this.textBlue = c & 255;
        this.textGreen = (c >> 8) & 255;
        this.textRed = (c >> 16) & 255;
        this.textBlue /= 255.0f;
        this.textGreen /= 255.0f;
        this.textRed /= 255.0f;
    }
}
