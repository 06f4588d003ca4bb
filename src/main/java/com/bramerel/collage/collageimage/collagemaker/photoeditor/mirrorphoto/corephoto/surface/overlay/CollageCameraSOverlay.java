/*
 * Draws the camera stream as a full-view quad, with a shader that switches on a split mode after
 * any operation code. A negative mode shows the split texture, zero leaves the camera color, and a
 * positive mode lightens it. The camera id from CfManager picks the flipped or normal coordinate
 * code when the program is built, and bindTextures passes the split unit and mode on each draw.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

public class CollageCameraSOverlay extends OpenGLOverlay
{

    /**
     * The split texture is read at the raw textureCoordinate, so the camera flip doesn't apply to
     * it, and alpha always comes from the camera texture. In negative mode this replaces whatever
     * the operation code produced. A positive mode maps each channel c to 0.4c + 0.6, so 0 becomes
     * 0.6 and 0.5 becomes 0.8.
     */
    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n precision mediump float;\n varying vec2 textureCoordinate;\n uniform samplerExternalOES inputImageTexture;\n uniform sampler2D inputImageTextureSplit;\n uniform int splitMode;\n"
            + "" + OpenGLESConstants.UNIFORM_DECLARATIONS + "" + OpenGLESConstants.FOOTER_MARK + "void main() { \n"
            + OpenGLESConstants.COORD_MARK
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + "" + OpenGLESConstants.SHADER_CODE_MARK + "" +
            "if(splitMode<0){\n" +
            "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n}" +
            "else if(splitMode==0){\n" +
            "}else{\n" +
            "\t    texel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
            "}\n" +
            "  gl_FragColor= vec4(texel, alpha); \n}\n";
    private int splitTextureUnit;
    private int splitMode;

    public void setSplitTextureUnit(int splitTextureUnit)
    {
        this.splitTextureUnit = splitTextureUnit;
    }

    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }

    public CollageCameraSOverlay()
    {
        // The empty path and zero image size keep scale 1. With translate, rotate and scale off,
        // the model matrix stays identity, so the quad fills the viewport.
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
