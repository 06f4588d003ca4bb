/*
 * Renders the same red frame as BorderOverlay, but on the FBOOverlay base, and it reuses that
 * class's static shader text. setBorderSize has to run after width, height and stretch are known.
 * setUniforms uploads only the two thickness fractions.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.FBOOverlay;

public class FBOBgOverlay extends FBOOverlay {

    private float borderWidth;
    private float borderHeight;

    public FBOBgOverlay() {
        super("", -1, 0, 0, 0, 0);
    }

    /**
     * Converts pixel thickness to a texture fraction, so 10 px over 200 × 0.5 gives 0.1.
     */
    public void setBorderSize(float borderSize) {
        this.borderWidth = borderSize / (width * stretchX);
        this.borderHeight = borderSize / (height * stretchY);
    }

    @Override
    protected String getFragmentShader() {
        // Shares the static string, so an edit to BorderOverlay's shader changes this overlay too.
        return BorderOverlay.borderShaderSource;
    }

    @Override
    protected void setUniforms() {
        // super.setUniforms is not called, so only w and h are sent.
        int borderWidthLocation = GLES20.glGetUniformLocation(program, "w");
        GLES20.glUniform1f(borderWidthLocation, borderWidth);

        int borderHeightLocation = GLES20.glGetUniformLocation(program, "h");
        GLES20.glUniform1f(borderHeightLocation, borderHeight);
    }

    @Override
    public void setupTexture() {
        //nothing
    }

    @Override
    public void releaseTexture() {
        //do nothing
    }
}
