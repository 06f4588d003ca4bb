/*
 * Draws an opaque red frame inside its quad and discards the interior. setBorderSize turns a pixel
 * thickness into fractions of texture space using width, height and stretch, so those values must
 * already be set when it is called. setUniforms uploads only the two thickness values and does not
 * call the base class.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class BorderOverlay extends OpenGLOverlay {
    /**
     * ds and dt measure distance from the quad centre. With w = 0.1, any s below 0.1 or above 0.9
     * is painted red.
     */
    protected static String borderShaderSource = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform float w;\n" +
            " uniform float h;\n" +
            " void main() { \n" +
            "  float ds=abs(textureCoordinate.s-0.5);\n" +
            "  float dt=abs(textureCoordinate.t-0.5);\n" +
            "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}" +
            "}\n";

    private float borderWidth;
    private float borderHeight;

    public BorderOverlay() {
        super("", -1, 0, 0);
    }

    public void setBorderSize(float borderSize) {
        // Example: borderSize 10, width 200 and stretchX 0.5 give 10/100 = 0.1. If width or
        // stretch is zero, the float division gives infinity and the whole quad is painted.
        this.borderWidth = borderSize / (width * stretchX);
        this.borderHeight = borderSize / (height * stretchY);
    }

    @Override
    protected String getFragmentShader() {
        return borderShaderSource;
    }

    /**
     * Base uniforms are not uploaded, only w and h.
     */
    @Override
    protected void setUniforms() {
        int borderWidthLocation = GLES20.glGetUniformLocation(program, "w");
        GLES20.glUniform1f(borderWidthLocation, borderWidth);

        int borderHeightLocation = GLES20.glGetUniformLocation(program, "h");
        GLES20.glUniform1f(borderHeightLocation, borderHeight);
    }

    @Override
    public void setupTexture() {
        //do nothing
    }

    @Override
    public void releaseTexture() {
        //do nothing
    }
}
