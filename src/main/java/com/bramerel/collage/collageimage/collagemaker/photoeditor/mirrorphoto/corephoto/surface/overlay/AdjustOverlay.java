/*
 * Renders an image through a fixed colour-adjustment shader. Each fragment samples a sub-rectangle
 * of the source and runs the shared operation code. It then applies
 * contrast/saturation/brightness, colour balance and vignette, in that order, and keeps the source
 * alpha. setAdjustments stores seven values, and every bindTextures call pushes them as uniforms
 * after the base binding, so a change applies from the next bind. Translation, rotation and
 * scaling are switched off in the constructor.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class AdjustOverlay extends OpenGLOverlay{

    public void setAdjustments(float brightness, float contrast, float saturation, float vignette, float redShift, float greenShift, float blueShift) {
        this.brightness= brightness;
        this.contrast= contrast;
        this.saturation= saturation;
        this.vignette= vignette;
        this.redShift= redShift;
        this.greenShift= greenShift;
        this.blueShift= blueShift;
    }

    /**
     * Starting values are 1.0 for brightness, contrast and saturation and 0.0 for vignette and the
     * three shifts; they hold until setAdjustments is called.
     */
    private float brightness=1.0f;
    private float contrast=1.0f;
    private float saturation=1.0f;
    private float vignette=0.0f;
    private float redShift=0.0f;
    private float greenShift=0.0f;
    private float blueShift=0.0f;

    @Override
    protected String getFragmentShader(){return fragmentShader;}



    public AdjustOverlay(final String filePath,final int viewWidth, int viewHeight, int textureUnit) {
        super(filePath, viewWidth, viewHeight, textureUnit);
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

    @Override
    protected void bindTextures() {
        super.bindTextures();
        // glUniform writes to the program currently in use, so program must be active here. Each
        // location is looked up again on every bind.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "brightness"), brightness);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "contrast"), contrast);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "saturation"), saturation);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "vignette"), vignette);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "redShift"), redShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "greenShift"), greenShift);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blueShift"), blueShift);
    }

    /**
     * OPERATION_CODE is spliced in before the adjustment calls, so the operations act on the raw
     * sample and the adjustments act on their result. coordX = sX + s*fW maps the quad into the
     * source sub-rectangle: sX 0.1, fW 0.8 and s 0.5 sample at 0.5.
     */
    public static String fragmentShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n"+
                    OpenGLESConstants.COMMON_UNIFORMS+
                    OpenGLESConstants.COMMON_VARIABLES+
                    " uniform float brightness; \n"+
                    " uniform float contrast;\n"+
                    " uniform float saturation;\n"+
                    " uniform float vignette;\n"+
                    " uniform float redShift;\n"+
                    " uniform float greenShift;\n"+
                    " uniform float blueShift;\n"+
                    OpenGLESConstants.CONTRAST_SATURATION_BRIGHTNESS_FUNCTION
                    +OpenGLESConstants.COLOR_BALANCE_FUNCTION
                    +OpenGLESConstants.VIGNETTE_FUNCTION
                    +"void main() { \n"+
                    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"+
                    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"+
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"+
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
                    OpenGLESConstants.OPERATION_CODE+
                    " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n"+
                    " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n"+
                    " texel = doVignette(texel, vignette); \n"+
                    " gl_FragColor= vec4(texel, alpha); \n"+
                    "}\n";
}
