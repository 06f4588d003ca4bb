/*
 * Base for overlays whose image lives in a sub-rectangle of a shared atlas texture. A subclass's
 * getBounds builds the bitmap and returns a rect at the origin. The manager moves that rect into
 * place and calls loadTexture, which uploads the bitmap at that corner, records the offset and
 * recycles the bitmap. At draw time bindTextures passes the shader the offset and size as
 * fractions of the atlas, along with a background colour. loadImage and deleteTextures do nothing
 * here, since the manager creates and deletes the atlas in setup.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class SubOverlay extends OpenGLOverlay {
    protected Bitmap bitmap;
    /**
     * Atlas size in pixels, used to turn pixel offsets into texture coordinates.
     */
    protected int canvasWidth;
    protected int canvasHeight;
    protected float startX;
    protected float startY;
    protected float red;
    protected float green;
    protected float blue;
    protected float alpha;

    public SubOverlay(String sourceString, int viewWidth, int viewHeight, int texUnit, int atlasWidth, int atlasHeight) {
        super(sourceString, viewWidth, viewHeight, texUnit);
        this.canvasWidth = atlasWidth;
        this.canvasHeight = atlasHeight;
    }

    public void loadTexture(int textureId, int left, int top) {
        MyUtils.logWarning("SubOverlay", "startX:" + left + "  startY:" + top);
        // Without a bitmap, for example after getBounds returned null, nothing is uploaded and the
        // old offset stays.
        if (this.bitmap != null) {
            GLES20.glActiveTexture(this.textureUnit + GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // Nearest filtering stops linear sampling from blending in texels of neighbouring
            // packed images at the edges.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            if (this.bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
                // Rows of one-byte ALPHA_8 pixels need not be 4-byte aligned. Unpacking therefore
                // uses alignment 1 and then restores GL's default of 4.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, left, top, this.bitmap);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
            } else {
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, left, top, this.bitmap);
            }
            // A GL error is only logged with a stack trace. The offset and size are still recorded
            // below.
            int error = GLES20.glGetError();
            if (error != 0) {
                Log.e("SubOverlay", "load: texSubImage2D() " + error);
                new Throwable().printStackTrace();
            }
            this.startX = left;
            this.startY = top;
            this.scaleX = this.width / this.viewWidth;
            this.scaleY = this.height / this.viewHeight;
            // The bitmap is recycled after upload, so a later upload needs a fresh bitmap from
            // getBounds.
            this.bitmap.recycle();
            applyCurrentTransform();
        }
    }

    @Override
    public void loadImage() {
    }

    @Override
    public void deleteTextures() {
    }

    public Rect getBounds() {
        // There is no bitmap by default, so relayout skips plain SubOverlays.
        return null;
    }

    @Override
    protected void bindTextures() {
        super.bindTextures();
        // Example: startX 256 in a 1024-wide atlas gives sX 0.25. The shader maps texture
        // coordinate s in 0..1 onto sX..sX+fW.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "sX"), this.startX / this.canvasWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "sY"), this.startY / this.canvasHeight);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "fW"), this.width / this.canvasWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "fH"), this.height / this.canvasHeight);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(this.program, "bgColor"), this.red, this.green, this.blue, this.alpha);
    }

    public void setBackgroundColor(int color) {
        // Unpacks an ARGB int. For example, an alpha byte of 0x80 becomes about 0.5.
        this.blue = color & 255;
        this.green = (color >> 8) & 255;
        this.red = (color >> 16) & 255;
        this.alpha = (color >> 24) & 255;
        // Channels are scaled to 0..1 only after all four bytes are extracted, which suits the
        // bgColor vec4 uniform.
        this.blue /= 255.0f;
        this.green /= 255.0f;
        this.red /= 255.0f;
        this.alpha /= 255.0f;
    }
}
