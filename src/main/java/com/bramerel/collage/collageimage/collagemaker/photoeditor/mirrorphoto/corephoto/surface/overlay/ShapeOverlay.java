/*
 * Draws an image texture through a sub-rectangle of texture space and runs the shared
 * texel-processing step on each pixel. It has one shader for an ordinary 2D texture and one for an
 * external OES texture. The single-argument constructor selects the external variant and the
 * three-argument one selects the plain variant. getFragmentShader picks the shader text, and for
 * the external variant it also reads the camera id from CfManager. setUniforms then uploads
 * sampler units, the isColor flag and, on the plain path only, the split and pattern colour. The
 * setters only store values, which reach the GPU on the next setUniforms call.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class ShapeOverlay extends OpenGLOverlay {

    /**
     * The sample point is sX + s*fW and sY + t*fH, using names from the shared constant fragments.
     * For example, sX 0.25 and fW 0.5 map s = 1.0 to 0.75. Colour and alpha are fetched as two
     * separate lookups of the same point.
     */
    public static String plainShaderSource =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    OpenGLESConstants.COMMON_UNIFORMS +
                    OpenGLESConstants.COMMON_VARIABLES +
                    " uniform float splitV; \n" +
                    " uniform float isColor;\n" +
                    " uniform vec3 patternColor;\n" +
                    " vec3 patternTexel; \n" +
                    " float channelR;\n" +
                    "void main() { \n" +
                    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
                    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    OpenGLESConstants.TEXEL_PROCESSING +
                    " gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";

    /**
     * The extension directive has to come before any other statement, so it sits on the first
     * line. The coordinate code stays a placeholder until getFragmentShader swaps in the
     * camera-specific text.
     */
    public static String externalShaderSource =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform samplerExternalOES inputImageTexture;\n" +
                    OpenGLESConstants.COMMON_UNIFORMS +
                    " uniform float splitV; \n" +
                    " uniform float isColor;\n" +
                    " uniform vec3 patternColor;\n" +
                    " vec3 patternTexel; \n" +
                    " float channelR;\n" +
                    OpenGLESConstants.COMMON_VARIABLES +
                    "void main() { \n" +
                    OpenGLESConstants.COORDINATE_PLACEHOLDER +
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    OpenGLESConstants.TEXEL_PROCESSING +
                    " gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";

    /**
     * These are uploaded as the patternColor vec3, but only when the overlay is not external.
     */
    private float patternRed, patternGreen, patternBlue;

    /**
     * The single-argument constructor sets this to 0.5. The three-argument constructor leaves it
     * at the field default of 0.
     */
    private float splitValue;
    /**
     * Holds 1.0 or 0.0 because the shader declares isColor as a float, not a bool.
     */
    private float colorValue;

    private int textureIndex;
    /**
     * Only the single-argument constructor sets this to true. With the other constructor it stays
     * false, so the plain shader is used.
     */
    private boolean externalTexture;

    /**
     * Turns off translate, rotate and scale for this overlay.
     */
    public ShapeOverlay(int textureIndex) {
        super("", 2, 0, 0);
        this.externalTexture = true;
        this.textureIndex = textureIndex;

        this.translateEnabled = false;
        this.rotateEnabled = false;
        this.scaleEnabled = false;

        this.splitValue = 0.5f;
    }

    public void setPatternColor(float r, float g, float b) {
        this.patternRed = r;
        this.patternGreen = g;
        this.patternBlue = b;
    }

    public void setSplitValue(float value) {
        this.splitValue = value;
    }

    /**
     * Sets sampleScaleX/Y to 0 and filterWidth/Height to 1. externalTexture keeps its false
     * default.
     */
    public ShapeOverlay(int width, int height, int textureIndex) {
        super(null, width, height, 0);

        this.sampleScaleX = 0.0f;
        this.sampleScaleY = 0.0f;

        this.filterWidth = 1.0f;
        this.filterHeight = 1.0f;

        this.textureIndex = textureIndex;
    }

    @Override
    protected String getFragmentShader() {
        if (externalTexture) {
            // fill in the coordinate code that matches the active camera
            if (CfManager.getInstance().getCameraId() == 1) {
                return externalShaderSource.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDINATES);
            } else {
                return externalShaderSource.replace(OpenGLESConstants.COORDINATE_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDINATES);
            }
        } else {
            return plainShaderSource;
        }
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();

        // The uniform name gets the index appended, so index 2 looks up "inputImageTexture2".
        int inputImageTexture = GLES20.glGetUniformLocation(program, "inputImageTexture" + textureIndex);
        GLES20.glUniform1i(inputImageTexture, textureIndex);

        // The plain path points inputImageTexture at unit 3 and pushes splitV and patternColor.
        // The external path skips all three.
        if (!this.externalTexture) {
            int inputImageTexture3 = GLES20.glGetUniformLocation(program, "inputImageTexture");
            GLES20.glUniform1i(inputImageTexture3, 3);

            int splitHandle = GLES20.glGetUniformLocation(program, "splitV");
            GLES20.glUniform1f(splitHandle, this.splitValue);

            int colorHandle = GLES20.glGetUniformLocation(program, "patternColor");
            GLES20.glUniform3f(colorHandle, patternRed, patternGreen, patternBlue);
        }

        // isColor is uploaded for both shader variants.
        int isColorHandle = GLES20.glGetUniformLocation(program, "isColor");
        GLES20.glUniform1f(isColorHandle, colorValue);
    }

    public void setIsColor(boolean isColor) {
        if (isColor) {
            this.colorValue = 1.0f;
        } else {
            this.colorValue = 0.0f;
        }
    }
}
