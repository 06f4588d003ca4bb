/*
 * Draws an overlay through the FBO fragment shader with its own model matrix. Unlike the base
 * class it doesn't negate y, and it turns the quad by 180 degrees minus the rotation.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.opengl.Matrix;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class FBOOverlay extends OpenGLOverlay
{
    public FBOOverlay(String imagePath, int type, int viewWidth, int viewHeight, int textureUnit, int scaleMode)
    {
        super(imagePath, type, viewWidth, viewHeight, textureUnit, scaleMode);
    }

    @Override
    protected void computeMatrix()
    {
        Matrix.setIdentityM(modelMatrix, 0);
        if (translateEnabled)
            Matrix.translateM(modelMatrix, 0, x * 2 / viewWidth, y * 2 / viewHeight, 0);

        if (rotateEnabled)
        {
            // Rotation 0 gives a 180-degree turn about -z and π/2 gives 90 degrees, so at rest the
            // quad is upside down compared with the base class.
            Matrix.setRotateM(rotationMatrix, 0, (float) (180 - rotation * 180 / Math.PI), 0f, 0f, -1.0f);

            previousMatrix = modelMatrix.clone();
            Matrix.multiplyMM(modelMatrix, 0, previousMatrix, 0, rotationMatrix, 0);
        }

        if (scaleEnabled)
            Matrix.scaleM(modelMatrix, 0, stretchX * scaleX, stretchY * scaleY, 1.0f);
    }

    @Override
    protected String getFragmentShader()
    {
        return OpenGLESConstants.FBO_FRAGMENT_SHADER;
    }
}
