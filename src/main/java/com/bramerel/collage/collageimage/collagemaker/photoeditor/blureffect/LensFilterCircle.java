/*
 * Produces a bokeh-style blur: each pixel takes a weighted average of a roughly circular patch of
 * neighbours, with bright samples weighted more so that highlights spread into discs. Sample
 * spacing comes from the radius uniform and the highlight boost from the factor uniform. onInit
 * looks up both uniforms, and onInitialized applies the constructor's value to both through
 * setIntensity.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect;

import android.opengl.GLES20;

public class LensFilterCircle extends ExtendShaderFilter {

    private final float radiusMax = 3.0f;
    private final float factorMax = 40f;
    /**
     * Samples are brought to linear with pow 2.2 and weighted per channel by 1 + col^4 * factor,
     * then the weighted sum is divided by the summed weights and converted back with 1/2.2. With
     * mas at 3, the offsets form a 9x9 grid from -4 to 4, plus five-sample runs at ±5 and single
     * samples at ±6 on each axis, 105 in all. Each offset is in pixels times radius. The lookup
     * centre is (uv.x, 1 - uv.y), so the output is flipped vertically.
     */
    private static String fragmentShader =
"precision highp float;" +
"uniform vec3                iResolution;\n" +
"uniform float               iTime;\n" +
"uniform float               factor;\n" +
"uniform float               radius;\n" +
"uniform sampler2D           inputImageTexture; //textureCoordinate\n" +
"varying vec2                textureCoordinate; //textureCoordinate\n" +
"vec2 texel;\n" +
"vec2 pixel;\n" +
"\n" +
"void globalInit(){\n" +
"\ttexel = 1.0/iResolution.xy;\n" +
"\tpixel = 1.0/iResolution.xy;\n" +
"\n" +
"\t}\n" +
"\n" +
"vec4 tex(vec2 uv){\n" +
"\treturn pow(texture2D(inputImageTexture, uv), vec4(2.2));\n" +
"\t}\n" +
"\n" +
"vec4 accumCol = vec4(0.0);\n" +
"vec4 accumW = vec4(0.0);\n" +
"\n" +
"const float mas = 3.0;\n" +
"\n" +
"void add(vec2 uv, float i, float j){\n" +
"    vec2 offset = pixel * vec2(i, j);\n" +
"\tvec4 col = tex(uv + offset * radius);\n" +
"\tvec4 bokeh = vec4(1.0) + pow(col, vec4(4.0)) * vec4(factor);\n" +
"\taccumCol += col * bokeh;\n" +
"\taccumW += bokeh;\n" +
"\t}\n" +
"\n" +
"vec4 blur(vec2 uv){\n" +
"\n" +
"\tfor (float j = -7.0 + mas; j <= 7.0 - mas; j += 1.0)\n" +
"\t\tfor (float i = -7.0 + mas; i <=7.0 - mas; i += 1.0){\n" +
"\t\t\tadd(uv, i, j);\n" +
"\t\t\t}\n" +
"    \n" +
"    for (float i = -5.0 + mas; i <=5.0 - mas; i+=1.0){\n" +
"        add(uv, i, -8.0 + mas);\n" +
"        add(uv, i, 8.0 - mas);\n" +
"    \t}\n" +
"    for (float j = -5.0 + mas; j <=5.0 - mas; j+=1.0){\n" +
"        add(uv, -8.0 + mas, j);\n" +
"        add(uv, 8.0 - mas, j);\n" +
"    \t}\n" +
"    \n" +
"    for (float i = -3.0 +mas; i <=3.0 -  mas; i+=1.0){\n" +
"        add(uv, i, -9.0 + mas);\n" +
"        add(uv, i, 9.0 - mas);\n" +
"    \t}\n" +
"    for (float j = -3.0 + mas; j <=3.0 - mas; j+=1.0){\n" +
"        add(uv, -9.0 + mas, j);\n" +
"        add(uv, 9.0 - mas, j);\n" +
"    \t}\n" +
"\n" +
"\treturn accumCol/accumW;\n" +
"\t}\n" +
"\n" +
"void mainImage( out vec4 fragColor, in vec2 fragCoord )\n" +
"{\n" +
"    globalInit();\n" +
"\tvec2 uv = fragCoord.xy / iResolution.xy;\n" +
"\tfragColor = pow(blur(vec2(0.0, 1.0) + uv * vec2(1.0, -1.0)),1.0/vec4(2.2));\n" +
"}void main(){\n" +
"\tmainImage(gl_FragColor, textureCoordinate * iResolution.xy);\n" +
"}\n" +
"\n";

    private int startValue;
    private int factorLocation;
    private int radiusLocation;

    public LensFilterCircle(int value) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                fragmentShader);
        startValue = value;
    }

    private void setFactor(int value) {
        setFloat(factorLocation, mapRange(value, 0.0f, 20.0f, 0.0f, factorMax));
    }

    private void setRadius(int value) {
        setFloat(radiusLocation, mapRange(value, 0.0f, 20.0f, 0.0f, radiusMax));
    }

    /**
     * Drives both uniforms from one 0..20 value. For example, 10 gives factor 20 and radius 1.5,
     * so a linear channel of 0.5 gets weight 1 + 0.0625*20 = 2.25 against 1 for black, and the
     * outermost offset reaches 6 * 1.5 = 9 pixels.
     */
    public void setIntensity(int value) {
        setFactor(value);
        setRadius(value);
    }

    @Override
    public void onInit() {
        super.onInit();
        factorLocation = GLES20.glGetUniformLocation(getProgram(), "factor");
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(startValue);
    }
}
