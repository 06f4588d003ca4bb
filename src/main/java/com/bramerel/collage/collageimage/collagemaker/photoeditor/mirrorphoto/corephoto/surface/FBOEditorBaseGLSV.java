package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Editor that draws its overlays into an offscreen texture (on fboTextureUnit) and then draws
 * that texture on screen through one overlay, which subclasses choose.
 */
public class FBOEditorBaseGLSV extends EditorBaseGLSV {

    protected OpenGLOverlay overlay;
    protected int fboTextureUnit;
    protected IntBuffer framebufferIds;
    private int fboTextureId;

    public FBOEditorBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    /**
     * Ready once the framebuffer exists.
     */
    public boolean isReady() {
        return framebufferIds != null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new context has none of the old names; the old texture's name may now be another's.
        fboTextureId = 0;
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        if (overlay == null) {
            overlay = new OpenGLOverlay("", 0, width, height, fboTextureUnit, 1) {
                @Override
                protected String getFragmentShader() {
                    return OpenGLESConstants.FBO_FRAGMENT_SHADER;
                }
            };
        }
        // A resize replaces the old framebuffer instead of leaving it allocated.
        if (framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, framebufferIds);
            GLES20.glDeleteTextures(1, new int[]{fboTextureId}, 0);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + fboTextureUnit);
        int texture = OpenGLUtils.createTexture(width, height, GLES20.GL_RGBA);
        fboTextureId = texture;
        IntBuffer ids = IntBuffer.allocate(1);
        GLES20.glGenFramebuffers(1, ids);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids.get(0));
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        framebufferIds = ids;
    }

    /**
     * The background and overlays (drawOverlays) go into the framebuffer, then the texture goes on
     * screen.
     */
    @Override
    public void drawFrame() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
        drawOverlays();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        overlay.draw();
    }
}
