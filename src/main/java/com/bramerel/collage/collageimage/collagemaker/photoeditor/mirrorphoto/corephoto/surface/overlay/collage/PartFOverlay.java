/*
 * Loads an image piece onto the FBOOverlay base and places it scattered, with a random tilt and
 * offset. initTransform picks the random placement only once, and the randomized flag keeps later
 * calls from moving the piece again. setupTexture decodes from a file path (type 0) or an asset
 * (type 1), uploads the bitmap, records its size, and then reapplies scale mode and transform.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class PartFOverlay extends FBOOverlay {
    private boolean randomized;

    public PartFOverlay(String imagePath, int viewWidth, int viewHeight, int textureUnit) {
        super(imagePath, 0, viewWidth, viewHeight, textureUnit, 2);
    }

    @Override
    protected void initTransform() {
        if (!randomized) {
            this.scaleX = width / viewWidth;
            this.scaleY = height / viewWidth;

            // Sizes the piece to a third of the view width. For example, viewWidth 900 and width
            // 600 give 300/600 = 0.5.
            this.stretchX = this.stretchY = viewWidth / 3 / width;

            // random tilt and offset so the pieces look scattered
            this.rotation = (float) (Math.random() * 0.25 - 0.125);
            // The range is (r*1.6 - 0.8) * vw/2, so x lies in [-0.4·vw, 0.4·vw). y follows the
            // same rule with the view height.
            this.x = (float) ((Math.random() * 1.6 - 0.8) * viewWidth / 2);
            this.y = (float) ((Math.random() * 1.6 - 0.8) * viewHeight / 2);

            this.randomized = true;
        }
    }

    @Override
    public void setupTexture() {
        Bitmap bmp = null;
        // A null or empty path skips loading. The previous width and height stay as they were, but
        // scale mode and transform still run.
        if (imagePath != null && !"".equals(imagePath)) {
            switch (imageType) {
                case 0:
                    // The decode size is bounded by half the view. Any imageType other than 0 or 1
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

                // Adds the unit to GL_TEXTURE0, so unit 2 selects GL_TEXTURE2.
                OpenGLUtils.loadTexture(textureUnit + GLES20.GL_TEXTURE0, bmp);

                // The bitmap is recycled right after the upload call, so it is no longer usable
                // once this returns.
                bmp.recycle();
            }
        }
        applyScaleMode();
        this.applyCurrentTransform();
    }
}
