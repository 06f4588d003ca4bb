/*
 * Represents one collage slot holding an image path, a border colour and a slot index.
 * applyScaleMode scales the image to cover the whole view plus 10 px, keeping its aspect ratio. It
 * overwrites width and height with the scaled size. setImagePath only stores the path.
 * resetTransform flags a reset and then reapplies the transform.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class PartOverlay extends OpenGLOverlay {
    /**
     * Defaults to the same grey that BackgroundOverlay uses.
     */
    private int borderColor = 0xFF888888;
    private int slotIndex;

    public PartOverlay(String imagePath, int viewWidth, int viewHeight, int textureUnit) {
        super(imagePath, viewWidth, viewHeight, textureUnit);

        this.rotateEnabled = false;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public boolean hasImage() {
        // Only null counts as having no image, so an empty string counts as an image.
        return (imagePath != null);
    }

    @Override
    public void applyScaleMode() {
        //擴展一點邊界
        float outWidth = width;
        float outHeight = height;
        // Example: a 300×400 view with a 600×600 image. 400/300 ≥ 1, so outHeight becomes 410 and
        // outWidth becomes 410. That gives scaleX ≈ 1.367 and scaleY 1.025. A repeat call returns
        // the same result because the aspect ratio is preserved.
        if (viewHeight >= viewWidth) {
            if ((viewHeight / viewWidth) >= (height / width)) {
                outHeight = viewHeight + 10;
                outWidth = width * outHeight / height;
            } else {
                outWidth = viewWidth + 10;
                outHeight = height * outWidth / width;
            }
        } else {
            if ((viewWidth / viewHeight) >= (width / height)) {
                outWidth = viewWidth + 10;
                outHeight = height * outWidth / width;
            } else {
                outHeight = viewHeight + 10;
                outWidth = width * outHeight / height;
            }
        }
        this.scaleX = outWidth / viewWidth;
        this.scaleY = outHeight / viewHeight;
        this.width = outWidth;
        this.height = outHeight;
    }

    public void resetTransform() {
        // The flag is set before applying, so the base transform can see it.
        this.needsReset = true;
        super.applyCurrentTransform();
    }

    @Override
    public void setImagePath(final String imagePath) {
        // Only stores the path and does not reload any texture.
        this.imagePath = imagePath;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}
