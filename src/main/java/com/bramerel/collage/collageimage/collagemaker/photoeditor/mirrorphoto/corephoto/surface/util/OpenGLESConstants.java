package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util;

/**
 * Shader texts shared by the overlays. The marks are GLSL comments: OpenGLOverlay.setupOperations
 * puts the operations' footer code (functions) at FOOTER_MARK and their body code at
 * SHADER_CODE_MARK; the camera overlays put the coordinate code for the active camera at the
 * coordinate marks. The uniform names are the ones OpenGLOverlay.bindTextures sets.
 */
public class OpenGLESConstants {

    public static final String FOOTER_MARK = "//@FOOTER\n";
    public static final String SHADER_CODE_MARK = "//@SHADER_CODE\n";
    public static final String OPERATION_CODE = SHADER_CODE_MARK;
    public static final String TEXEL_PROCESSING = SHADER_CODE_MARK;
    public static final String COORD_MARK = "//@COORD\n";
    public static final String COORD_PLACEHOLDER = COORD_MARK;
    public static final String COORDINATE_PLACEHOLDER = COORD_MARK;
    public static final String COORD_CALC_PLACEHOLDER = "//@COORD_CALC\n";

    public static final String VERTEX_SHADER = "attribute vec4 vPosition;\n"
            + "uniform mat4 uMVPMatrix;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + " gl_Position = uMVPMatrix * vPosition;\n"
            // Bitmap row 0 is texture t=0, so the top of the quad (y=1) samples t=0.
            + " textureCoordinate = vec2((vPosition.x + 1.0) * 0.5, (1.0 - vPosition.y) * 0.5);\n"
            + "}\n";

    public static final String COMMON_UNIFORMS = " uniform float sX;\n uniform float sY;\n uniform float fW;\n uniform float fH;\n"
            + " uniform sampler2D inputImageTexture1;\n uniform sampler2D inputImageTexture2;\n uniform sampler2D inputImageTexture3;\n"
            + " uniform sampler2D inputImageTexture4;\n uniform sampler2D inputImageTexture5;\n uniform sampler2D inputImageTexture6;\n"
            + " uniform sampler2D inputImageTexture7;\n";
    public static final String shaderUniforms = COMMON_UNIFORMS;
    public static final String shaderVariables = " vec3 texel;\n float alpha;\n";
    public static final String UNIFORM_DECLARATIONS = COMMON_UNIFORMS + shaderVariables;
    /** The variables every main works on, then the place for the operations' functions. */
    public static final String COMMON_VARIABLES = shaderVariables + FOOTER_MARK;
    public static final String EXTERNAL_FUNCTIONS = " vec3 blurPixel(){return texel;}\n";

    public static final String COORD_NORMAL_CODE = "\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n";
    /** Camera frames come rotated: s runs down the frame and t across it. */
    public static final String BACK_CAMERA_COORDS = "\tfloat coordY= 1.0 - sX - textureCoordinate.s*fW;\n\tfloat coordX= sY+ textureCoordinate.t*fH;\n";
    /** The front camera is also mirrored. */
    public static final String FRONT_CAMERA_COORDS = "\tfloat coordY= 1.0 - sX - textureCoordinate.s*fW;\n\tfloat coordX= 1.0 - sY - textureCoordinate.t*fH;\n";
    public static final String BACK_CAMERA_COORDINATES = BACK_CAMERA_COORDS;
    public static final String FRONT_CAMERA_COORDINATES = FRONT_CAMERA_COORDS;
    public static final String COORD_FLIPPED_CODE = FRONT_CAMERA_COORDS;

    public static final String DEFAULT_FRAGMENT_SHADER = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + COMMON_UNIFORMS + COMMON_VARIABLES
            + "void main() { \n" + COORD_NORMAL_CODE
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + SHADER_CODE_MARK
            + " gl_FragColor = vec4(texel, alpha);\n"
            + "}\n";

    /** A framebuffer texture is stored bottom row first, so t is flipped. */
    public static final String FBO_FRAGMENT_SHADER = DEFAULT_FRAGMENT_SHADER.replace(COORD_NORMAL_CODE,
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= 1.0 - sY - textureCoordinate.t*fH;\n");

    public static final String CAMERA_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n"
            + COMMON_UNIFORMS + COMMON_VARIABLES
            + "void main() { \n" + COORD_PLACEHOLDER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha = 1.0;\n"
            + SHADER_CODE_MARK
            + " gl_FragColor = vec4(texel, alpha);\n"
            + "}\n";

    public static final String CONTRAST_SATURATION_BRIGHTNESS_FUNCTION =
            " vec3 doContrastSaturationBrightness(vec3 color, float brt, float sat, float con) {\n"
            + "  vec3 brtColor = color * brt;\n"
            + "  float lum = dot(brtColor, vec3(0.2125, 0.7154, 0.0721));\n"
            + "  vec3 satColor = mix(vec3(lum), brtColor, sat);\n"
            + "  return mix(vec3(0.5), satColor, con);\n"
            + " }\n";
    public static final String COLOR_BALANCE_FUNCTION =
            " vec3 doColorBalance(vec3 color, float r, float g, float b) {\n"
            + "  return clamp(color + vec3(r, g, b), 0.0, 1.0);\n"
            + " }\n";
    public static final String VIGNETTE_FUNCTION =
            " vec3 doVignette(vec3 color, float v) {\n"
            + "  float d = distance(textureCoordinate, vec2(0.5));\n"
            + "  return color * (1.0 - v * smoothstep(0.3, 0.8, d));\n"
            + " }\n";
}
