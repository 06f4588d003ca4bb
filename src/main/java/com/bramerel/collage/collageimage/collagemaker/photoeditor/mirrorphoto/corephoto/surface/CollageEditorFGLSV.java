package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.FBOBgOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Free collage: each photo is a PartFOverlay scattered over the background, drawn into the
 * framebuffer with the background frame and the selection border, then shown on screen.
 * Each photo keeps its own texture unit, starting at firstImageTextureUnit.
 */
public class CollageEditorFGLSV extends FBOEditorBaseGLSV {
    private static final String FRAME_SHADER = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture1;\n" +
            "void main() { gl_FragColor = texture2D(inputImageTexture1, textureCoordinate); }\n";

    private OpenGLOverlay frameOverlay;
    private FBOBgOverlay selectionOverlay;
    private IOperation[] bgOperations;

    public CollageEditorFGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        operations = HelperUtils.createPatterns(0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        textTextureUnit = 1;
        stickerTextureUnit = 2;
        firstImageTextureUnit = 3;
        // The frame is drawn with its own alpha over the background.
        frameOverlay = new OpenGLOverlay("", -1, 0, 0, 0, 1) {
            @Override
            protected String getFragmentShader() {
                return FRAME_SHADER;
            }
        };
        selectionOverlay = new FBOBgOverlay();
        super.onSurfaceCreated(gl, config);
        // The framebuffer texture takes the last unit, above the photos' units.
        fboTextureUnit = maxTextureUnits - 1;
        if (bgOperations != null) {
            frameOverlay.setupOperations(bgOperations);
        }
    }

    /**
     * The background frame, e.g. one Frame whose texture sits on unit 1.
     */
    public void setBgOperation(final IOperation[] ops) {
        bgOperations = ops;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (frameOverlay != null) {
                    frameOverlay.setupOperations(ops);
                }
                requestRender();
            }
        });
    }

    @Override
    protected OpenGLOverlay newOverlay(String imagePath) {
        return new PartFOverlay(imagePath, (int) surfaceWidth, (int) surfaceHeight, firstImageTextureUnit + overlays.size());
    }

    @Override
    protected void drawOverlays() {
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        backgroundOverlay.draw();
        if (bgOperations != null) {
            frameOverlay.draw();
        }
        for (Overlay o : overlays) {
            o.draw();
        }
        if (!hideSelection && selectedOverlay instanceof PartFOverlay) {
            fitFrame(selectionOverlay, selectedOverlay);
            selectionOverlay.setBorderSize(6);
            selectionOverlay.draw();
        }
    }

    /**
     * After texts and stickers, the topmost photo under the finger, which comes to the top.
     * Photos are placed around the centre of the view.
     */
    @Override
    protected Overlay findImageAt(MultiTouchController.PointInfo pointInfo) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).containsPoint(pointInfo.getX() - surfaceWidth / 2, pointInfo.getY() - surfaceHeight / 2)) {
                Overlay found = overlays.get(i);
                bringOverlayToTop(found);
                return found;
            }
        }
        return null;
    }
}
