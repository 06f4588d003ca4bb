/*
 * Builds a GPUImage shader filter whose fragment shader draws the glitch effect. The strength
 * given to the constructor is written into the glitch uniform once the program exists. onInit
 * looks up the uniform after the base class has built the program, and onInitialized then sets it,
 * so the value reaches the shader only after both have run in that order.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect;

import android.opengl.GLES20;

/**
 * Glitch look: horizontal bands of the image are shifted sideways by a random amount that changes
 * with iTime, and the red and blue channels are split apart. glitch is the strength (0..30 from
 * the slider); 0 leaves the image unchanged.
 */
public class GlitchShaderFilter extends ExtendShaderFilter {

    /**
     * The image is cut into 24 bands, and t steps each time iTime passes a multiple of 1/8. A band
     * is shifted only when its second random value is at least 0.6. With glitch 15, amount is 0.5,
     * the shift stays within ±0.025 of the width and red and blue are split 0.01 each way.
     */
    private static String fragmentShader =
"precision highp float;\n" +
"\n" +
"uniform vec3                iResolution;\n" +
"uniform float               iTime;\n" +
"uniform float               glitch;\n" +
"uniform sampler2D           inputImageTexture;\n" +
"varying vec2                textureCoordinate;\n" +
"\n" +
"float rand(vec2 co)\n" +
"{\n" +
"    return fract(sin(dot(co.xy, vec2(12.9898, 78.233))) * 43758.5453);\n" +
"}\n" +
"\n" +
"void mainImage(out vec4 fragColor, in vec2 fragCoord)\n" +
"{\n" +
"    vec2 uv = fragCoord.xy / iResolution.xy;\n" +
"    float amount = glitch / 30.0;\n" +
"    float band = floor(uv.y * 24.0);\n" +
"    float t = floor(iTime * 8.0);\n" +
"    float shift = (rand(vec2(band, t)) - 0.5) * 0.1 * amount;\n" +
"    shift *= step(0.6, rand(vec2(t, band)));\n" +
"    vec2 split = vec2(0.02 * amount, 0.0);\n" +
"    float r = texture2D(inputImageTexture, uv + vec2(shift, 0.0) + split).r;\n" +
"    float g = texture2D(inputImageTexture, uv + vec2(shift, 0.0)).g;\n" +
"    float b = texture2D(inputImageTexture, uv + vec2(shift, 0.0) - split).b;\n" +
"    fragColor = vec4(r, g, b, 1.0);\n" +
"}\n" +
"\n" +
"void main(){\n" +
"    mainImage(gl_FragColor, textureCoordinate * iResolution.xy);\n" +
"}";

    private float glitchValue;
    private int glitchLocation;

    public GlitchShaderFilter(float value) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                fragmentShader);
        // Kept until onInitialized, because the uniform can be set only once the program and its
        // location exist.
        glitchValue = value;
    }

    @Override
    public void onInit() {
        super.onInit();
        glitchLocation = GLES20.glGetUniformLocation(getProgram(), "glitch");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // This writes the value the filter was built with; the strength is set here and nowhere
        // else in this class.
        setFloat(glitchLocation, glitchValue);
    }
}
