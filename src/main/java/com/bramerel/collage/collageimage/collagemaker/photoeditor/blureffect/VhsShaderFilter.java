/*
 * Distorts the image like worn videotape. Thin bars shift pixels sideways at moving heights,
 * horizontal bands get a random sideways jitter, and red and green are sampled at time-varying
 * horizontal offsets while blue stays in place. Four uniforms control this, and a float strength
 * given to the constructor is mapped onto three of them. onInit looks up the four locations and
 * onInitialized uploads the stored values. Because the base class advances iTime on every draw,
 * the distortion animates.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect;

import android.opengl.GLES20;

public class VhsShaderFilter extends ExtendShaderFilter {

    /**
     * The bar loop runs for i = 0, 0.1313 up to 0.6565, six passes. Each bar sits at height
     * mod(iTime*i, 1.7) and, because range is 0.00001, shifts uv.x only in an extremely thin row.
     * Noise cuts uv.y into noiseQuality bands, for example 250 bands of 0.004, and moves each band
     * sideways by a random fraction of noiseIntensity. Red and green are read at offsets of up to
     * 0.006 and 0.0073 times colorOffsetIntensity.
     */
    static private String fragmentShader =
"precision highp float;\n" +
"\n" +
"uniform vec3                iResolution;\n" +
"uniform float               iTime;\n" +
"uniform float               glitch;\n" +
"uniform sampler2D           inputImageTexture; //textureCoordinate\n" +
"varying vec2                textureCoordinate; //textureCoordinate\n" +
"\n" +
"\n" +
"const float range = 0.00001;\n" +
"uniform float noiseQuality;\n" +
"uniform float noiseIntensity;\n" +
"uniform float offsetIntensity;\n" +
"uniform float colorOffsetIntensity;\n" +
"\n" +
"float rand(vec2 co)\n" +
"{\n" +
"    return fract(sin(dot(co.xy ,vec2(12.9898,78.233))) * 43758.5453);\n" +
"}\n" +
"\n" +
"float verticalBar(float pos, float uvY, float offset)\n" +
"{\n" +
"    float edge0 = (pos - range);\n" +
"    float edge1 = (pos + range);\n" +
"\n" +
"    float x = smoothstep(edge0, pos, uvY) * offset;\n" +
"    x -= smoothstep(pos, edge1, uvY) * offset;\n" +
"    return x;\n" +
"}\n" +
"\n" +
"void mainImage( out vec4 fragColor, in vec2 fragCoord )\n" +
"{\n" +
"    vec2 uv = fragCoord.xy / iResolution.xy;\n" +
"\n" +
"   for (float i = 0.0; i < 0.71; i += 0.1313)\n" +
"    {\n" +
"        float d = mod(iTime * i, 1.7);\n" +
"        float o = sin(1.0 - tan(iTime * 0.24 * i));\n" +
"        o *= offsetIntensity;\n" +
"        uv.x += verticalBar(d, uv.y, o);\n" +
"    }\n" +
"\n" +
"    float uvY = uv.y;\n" +
"    uvY *= noiseQuality;\n" +
"    uvY = float(int(uvY)) * (1.0 / noiseQuality);\n" +
"    float noise = rand(vec2(iTime * 0.00001, uvY));\n" +
"    uv.x += noise * noiseIntensity;\n" +
"\n" +
"    vec2 offsetR = vec2(0.006 * sin(iTime), 0.0) * colorOffsetIntensity;\n" +
"    vec2 offsetG = vec2(0.0073 * (cos(iTime * 0.97)), 0.0) * colorOffsetIntensity;\n" +
"\n" +
"    float r = texture2D(inputImageTexture, uv + offsetR).r;\n" +
"    float g = texture2D(inputImageTexture, uv + offsetG).g;\n" +
"    float b = texture2D(inputImageTexture, uv).b;\n" +
"\n" +
"    vec4 tex = vec4(r, g, b, 1.0);\n" +
"    fragColor = tex;\n" +
"}\n" +
"\n" +
"void main(){\n" +
"    mainImage(gl_FragColor, textureCoordinate * iResolution.xy);\n" +
"}";

    /**
     * Starting values: every one except noiseIntensityValue is overwritten by the float
     * constructor, which both constructors reach.
     */
    private float noiseQualityValue = 250.0f ;
    private float noiseIntensityValue = 0.0088f;
    private float offsetIntensityValue = 0.02f;
    private float colorOffsetIntensityValue = 1.3f;

    private int noiseQualityLocation;
    private int noiseIntensityLocation;
    private int offsetIntensityLocation;
    private int colorOffsetIntensityLocation;
    /**
     * Uses strength 4, which maps to noiseQuality about 139.5, offsetIntensity about 0.0211 and
     * colorOffsetIntensity about 1.316.
     */
    public VhsShaderFilter() {
        this(4.0f);
    }

    @Override
    public void onInit() {
        super.onInit();
        noiseQualityLocation = GLES20.glGetUniformLocation(getProgram(), "noiseQuality");
        noiseIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "noiseIntensity");
        offsetIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "offsetIntensity");
        colorOffsetIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "colorOffsetIntensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Pushes the values fixed at construction; the locations are only set in onInit() and are 0
        // before it.
        setFloat(noiseQualityLocation, noiseQualityValue);
        setFloat(noiseIntensityLocation, noiseIntensityValue);
        setFloat(offsetIntensityLocation, offsetIntensityValue);
        setFloat(colorOffsetIntensityLocation, colorOffsetIntensityValue);
    }

    public VhsShaderFilter(float value) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                fragmentShader);
        // Each setting is a linear map from 1..20 with no clamping: 1 gives 100, 0.01 and 1.0,
        // while 20 gives 350, 0.08 and 3.0.
        this.noiseQualityValue = mapRange(value, 1f, 20f, 100f, 350f);
        this.offsetIntensityValue = mapRange(value, 1f, 20f, 0.01f, 0.08f);
        this.colorOffsetIntensityValue = mapRange(value, 1f, 20f, 1.0f, 3.0f);
    }
}
