/*
 * Renders a glow-like blur in which each pixel sums 55 texture samples stepped along a vector set
 * by the angle uniform and the pixel's own position, each sample weighted less than the one
 * before. The constructor's integer is held until the GL program exists. onInit looks up the angle
 * uniform after the base class has found iTime and iResolution. onInitialized then turns the held
 * value into an angle through setAngle, which can also be called later.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect;

import android.opengl.GLES20;

public class BarrelBlurFilter extends ExtendShaderFilter {
    private int angleLocation;
    private int startValue;

    public BarrelBlurFilter(int value) {
        // For uv (0.5, 0.5) at angle 0 the offset is (0, -0.3), scaled by 0.926/55 to about (0,
        // -0.00505), so each loop pass raises tc.y by about 0.005. The start point is shifted
        // along that step by a pseudo-random fraction of uv and iTime that changes every frame.
        // Sample i is weighted 0.305104 * 0.58767 * 0.96815^i, the centre sample is weighted
        // 0.305104, and the total is scaled by 0.21.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "precision highp float;" +
                "uniform vec3      iResolution;// viewport resolution (in pixels)\n" +
                "uniform float     iTime;// shader playback time (in seconds)\n" +
                "uniform float               angle;\n" +
                "uniform sampler2D           inputImageTexture;\n" +
                "varying vec2                textureCoordinate;\n" +
                "\n" +
                "const int NUM_SAMPLES = 55;\n" +
                "\n" +
                "void mainImage(out vec4 fragColor, in vec2 fragCoord){\n" +
                "\n" +
                "    vec2 uv = fragCoord.xy / iResolution.xy;\n" +
                "    //vec4 buffer = texture2D(inputImageTexture,uv);\n" +
                "    float decay=0.96815;\n" +
                "    float exposure=0.21;\n" +
                "    float density=0.926;\n" +
                "    float weight=0.58767;\n" +
                "\n" +
                "    vec2 tc = uv;\n" +
                "    vec2 deltaTexCoord = tc;\n" +
                "\n" +
                "    deltaTexCoord =  uv+vec2(sin(angle)*.3, -cos(angle)*.3)-.5;\n" +
                "    deltaTexCoord *= 1.0 / float(NUM_SAMPLES)  * density;\n" +
                "\n" +
                "    float illuminationDecay = 1.0;\n" +
                "    vec4 color =texture2D(inputImageTexture, tc.xy)*0.305104;\n" +
                "\n" +
                "    tc += deltaTexCoord * fract(sin(dot(uv.xy+fract(iTime),\n" +
                "    vec2(12.9898, 78.233)))* 43758.5453);\n" +
                "\n" +
                "    for (int i=0; i < NUM_SAMPLES; i++)\n" +
                "    {\n" +
                "        tc -= deltaTexCoord;\n" +
                "        vec4 sampleTex = texture2D(inputImageTexture, tc)*0.305104;\n" +
                "        sampleTex *= illuminationDecay * weight;\n" +
                "        color += sampleTex;\n" +
                "        illuminationDecay *= decay;\n" +
                "    }\n" +
                "    fragColor = color*exposure;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "void main() {\n" +
                "    mainImage(gl_FragColor, textureCoordinate * iResolution.xy);\n" +
                "}\n");
        startValue = value;
    }

    /**
     * Linear map of 0..20 onto 0..10 radians with no clamping, so 10 gives 5.0 and 30 gives 15.0.
     */
    public void setAngle(int anim) {
        setFloat(angleLocation, mapRange(anim, 0.0f, 20.0f, 0.0f, 10f));
    }

    @Override
    public void onInit() {
        super.onInit();
        angleLocation = GLES20.glGetUniformLocation(getProgram(), "angle");

    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // angleLocation is only filled in by onInit(); if this runs before it, the location is still 0.
        setAngle(startValue);
    }
}
