/*
 * Draws a caller-supplied bitmap only where its alpha reaches the threshold and discards the rest.
 * setStencilBitmap stores the bitmap and setupTexture uploads it, so the bitmap must be set first.
 * setUniforms sends the threshold after the base uniforms. setViewSize stores the view size and
 * swaps width and height for the image size.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;

public class StencilOverlay extends OpenGLOverlay {

    /**
     * A pixel is kept when iValue - alpha < 0.00195. With iValue 0.5, alpha 0.499 is kept
     * (difference 0.001) and alpha 0.49 is discarded.
     */
    public static String stencilShaderSource =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform float iValue;\n" +
                    OpenGLESConstants.COMMON_UNIFORMS +
                    OpenGLESConstants.COMMON_VARIABLES +
                    "void main() { \n" +
                    "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
                    "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
                    OpenGLESConstants.TEXEL_PROCESSING +
                    " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n" +
                    "}\n";

    /**
     * The default of 0 keeps every pixel, because 0 - alpha is never positive.
     */
    private float threshold;

    /**
     * setupTexture does not recycle the bitmap, so it stays with whoever passed it in.
     */
    private Bitmap stencilBitmap;

    public StencilOverlay(int textureIndex) {
        super("", 0, 0, textureIndex);
    }

    public void setStencilBitmap(Bitmap stencilBitmap) {
        this.stencilBitmap = stencilBitmap;
    }

    @Override
    public void setupTexture() {
        // If no bitmap is set, nothing is uploaded and the unit keeps whatever is already bound.
        if (stencilBitmap != null) {
            OpenGLUtils.loadTexture(textureUnit + GLES20.GL_TEXTURE0, stencilBitmap);
        }
    }

    public void setThreshold(float value) {
        this.threshold = value;
    }

    @Override
    protected String getFragmentShader() {
        return stencilShaderSource;
    }

    @Override
    protected void setUniforms() {
        // Base uniforms go first, then iValue.
        super.setUniforms();

        int iValueLocation = GLES20.glGetUniformLocation(program, "iValue");
        GLES20.glUniform1f(iValueLocation, this.threshold);
    }

    @Override
    public void setViewSize(int viewWidth, int viewHeight) {
        // Example: a 1080×1920 view gives width 1920 and height 1080.
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        // image size takes the view size with width and height swapped
        this.height = this.viewWidth;
        this.width = this.viewHeight;
    }
}
