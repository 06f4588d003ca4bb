/*
 * Holds one bitmap texture on a given unit, sized to fill the view. loadImage decodes it from the
 * path, and setBitmap swaps it for a new one or clears it.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class FiltersOverlay extends OpenGLOverlay
{
    private int textureHandle;

    public FiltersOverlay(String imagePath, int viewWidth, int viewHeight, int textureUnit)
    {
        super(imagePath, 0, viewWidth, viewHeight, textureUnit, 1);
    }

    public void setBitmap(Bitmap bitmap)
    {
        // The previous texture is deleted first. The new bitmap is then uploaded and recycled, so
        // the caller must not use it afterwards; null leaves no texture.
        if (textureHandle != 0)
            GLES20.glDeleteTextures(1, new int[]{textureHandle}, 0);
        textureHandle = 0;

        if (bitmap != null)
        {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            textureHandle = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + textureUnit, bitmap);
            bitmap.recycle();
        }

        // Scale and bounds are recomputed from the new size.
        applyScaleMode();
        applyCurrentTransform();
    }

    @Override
    public void loadImage()
    {
        // An empty path gives null, which clears the texture.
        Bitmap bitmap = !"".equals(imagePath) ?
                AppUtils.decodeSampledBitmap(imagePath, (int) viewWidth, (int) viewHeight) : null;
        setBitmap(bitmap);
    }
}
