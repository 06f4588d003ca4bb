/*
 * Fills its area either with one solid colour or with a tiled texture read from unit 0. The
 * isPatternF uniform decides which one, on the GPU. setColor switches to colour mode and
 * setupOperations switches to pattern mode, so whichever runs last decides what is drawn. No
 * texture is created or released here, so the pattern depends on whatever is bound to unit 0.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

public class BackgroundOverlay extends OpenGLOverlay {
    /**
     * fract(coord*4.0) repeats the texture 4×4. For example, s = 0.3 becomes 1.2 and then 0.2.
     * isPatternF is compared against 0.5 because the flag is passed as a float.
     */
    protected static String patternShaderSource = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform float isPatternF;\n" +
            " uniform vec3 color;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " void main() { \n" +
            "  if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n" +
            "}\n";

    protected float redComponent, greenComponent, blueComponent;

    protected float patternEnabled; //0.0f : false; otherwise :true

    public BackgroundOverlay() {
        super("", -1, 0, 0);

        this.translateEnabled = false;
        this.rotateEnabled = false;
        this.scaleEnabled = false;

        setColor(0xFF888888);

        this.patternEnabled = 0.0f;
    }

    /**
     * Reads an ARGB int and ignores alpha. Dividing by 255 maps 0xFF to 1.0 and 0x88 (136)
     * to about 0.533. Setting a colour always turns pattern mode off.
     */
    public void setColor(int color) {
        // Shifting and then masking with 0xFF removes the sign bits that >> copies down from an
        // alpha of 0xFF. Without the mask, red would come out negative.
        this.blueComponent = color & 0xFF;
        this.greenComponent = (color >> 8) & 0xFF;
        this.redComponent = (color >> 16) & 0xFF;

        this.redComponent = this.redComponent / 255.0f;
        this.greenComponent = this.greenComponent / 255.0f;
        this.blueComponent = this.blueComponent / 255.0f;

        this.patternEnabled = 0.0f;
    }

    /**
     * No texture is loaded. Pattern mode samples whatever is bound on unit 0.
     */
    @Override
    public void setupTexture() {
        //nothing
    }

    @Override
    public void releaseTexture() {
        //do nothing
    }

    @Override
    protected String getFragmentShader() {
        return patternShaderSource;
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();

        int prebgPatternLocation = GLES20.glGetUniformLocation(program, "isPatternF");
        GLES20.glUniform1f(prebgPatternLocation, this.patternEnabled);

        int prebgInputLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        // Fixes the sampler to unit 0.
        GLES20.glUniform1i(prebgInputLocation, 0);

        int prebgColorLocation = GLES20.glGetUniformLocation(program, "color");
        GLES20.glUniform3f(prebgColorLocation, redComponent, greenComponent, blueComponent);
    }

    /**
     * Any call here turns pattern mode on until setColor is called again.
     */
    @Override
    public void setupOperations(IOperation[] operations) {
        super.setupOperations(operations);

        this.patternEnabled = 1.0f;
    }
}
