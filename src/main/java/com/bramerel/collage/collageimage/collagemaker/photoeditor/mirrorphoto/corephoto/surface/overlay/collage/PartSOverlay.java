/*
 * Represents a collage slot that loads its own texture. It decodes from a file path (type 0) or an
 * asset (type 1), uploads the bitmap to its unit, records the bitmap size, and then applies scale
 * mode and the current transform. Rotation is turned off. The border colour and slot index are
 * stored for callers and are not sent to the GPU here.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class PartSOverlay extends OpenGLOverlay {
    private int borderColor = 0xFF888888;
    private int slotIndex;

    public PartSOverlay(String imagePath, int viewWidth, int viewHeight, int textureUnit) {
        super(imagePath, 0, viewWidth, viewHeight, textureUnit, 1);
        this.rotateEnabled = false;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    @Override
    public void setupTexture() {
        Bitmap bmp = null;
        // A null or empty path skips loading, but scale mode and transform still run with the
        // existing width and height.
        if (imagePath != null && !"".equals(imagePath)) {
            switch (imageType) {
                case 0:
                    // Decodes to at most about half the view size. Any imageType other than 0 or 1
                    // leaves bmp null.
                    bmp = AppUtils.decodeSampledBitmap(imagePath, (int) viewWidth / 2, (int) viewHeight / 2);
                    break;
                case 1:
                    bmp = AppUtils.getInstance().loadAsset(imagePath);
                    break;
            }
            if (bmp != null) {
                width = bmp.getWidth();
                height = bmp.getHeight();

                // Unit n maps to GL_TEXTUREn.
                OpenGLUtils.loadTexture(textureUnit + GLES20.GL_TEXTURE0, bmp);

                // Recycled right after upload, so the bitmap can't be used after this method.
                bmp.recycle();
            }
        }
        applyScaleMode();
        this.applyCurrentTransform();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public boolean hasImage() {
        return (imagePath != null);
    }
}
