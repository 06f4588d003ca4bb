/*
 * Draws the camera stream as a full-view quad through an external-texture shader, with moving,
 * turning and scaling all off. When setupOperations builds the program, getFragmentShader splices
 * in the flipped coordinate code if CfManager reports camera id 1 and the normal code otherwise.
 * On each draw, bindTextures adds the split texture unit and split mode uniforms after the common
 * ones.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraOverlay extends OpenGLOverlay
{

    /**
     * The coordinate mark is filled by getFragmentShader, and the footer and shader-code marks by
     * setupOperations. The texel reads use coordX and coordY, which this text doesn't declare, so
     * they must come from the spliced coordinate code or the constant declarations.
     */
    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES inputImageTexture;\n uniform sampler2D inputImageTextureSplit;\n uniform int splitMode;\n"
            + "" + OpenGLESConstants.UNIFORM_DECLARATIONS + "" + OpenGLESConstants.FOOTER_MARK + "void main() { \n"
            + OpenGLESConstants.COORD_MARK
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + "" + OpenGLESConstants.SHADER_CODE_MARK + "  gl_FragColor= vec4(texel, alpha); \n}\n";
    private int splitTextureUnit;
    private int splitMode;

    public void setSplitTextureUnit(int splitTextureUnit)
    {
        this.splitTextureUnit = splitTextureUnit;
    }


    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }


    public CollageCameraOverlay()
    {
        // Empty path, view width 2, view height 0 and texture unit 0. With the empty path
        // setupTexture loads nothing, and with a zero image size applyScaleMode keeps scale 1.
        // With the three transforms off, computeMatrix then yields identity and the quad spans the
        // whole viewport.
        super("", 2, 0, 0);

        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }

    @Override
    protected String getFragmentShader()
    {
        String mFragmentShader = FRAGMENT_SHADER;
        if (CfManager.getInstance().getCameraId() == 1) {
            mFragmentShader = mFragmentShader.replace(OpenGLESConstants.COORD_MARK, OpenGLESConstants.COORD_FLIPPED_CODE);
        } else {
            mFragmentShader = mFragmentShader.replace(OpenGLESConstants.COORD_MARK, OpenGLESConstants.COORD_NORMAL_CODE);
        }
        return mFragmentShader;
    }

    @Override
    protected void bindTextures()
    {
        super.bindTextures();

        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTextureSplit"), splitTextureUnit);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "splitMode"), splitMode);


    }
}
