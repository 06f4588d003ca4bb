package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.CameraOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera preview: frames arrive in a SurfaceTexture on an external texture (unit 0) and are
 * drawn through one overlay with the current operations (effect, frame, mirror...). The preview
 * is cropped to fill the view (sampleScale is the crop's start, filter its size, in texture
 * units). takePicture reads the next frame back as the photo for listener.onBitmapReady.
 */
public class CameraGLSV extends CmGLSV implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    protected GLSVListener listener;
    protected Camera camera;
    protected SurfaceTexture cameraTexture;
    protected OpenGLOverlay overlay;
    protected IOperation[] operations;
    protected float sampleScaleX;
    protected float sampleScaleY;
    protected float filterWidth = 1.0f;
    protected float filterHeight = 1.0f;
    protected float splitValue = 0.5f;
    protected int surfaceWidth;
    protected int surfaceHeight;
    protected int maxTextureUnits;
    protected boolean captureRequested;

    public CameraGLSV(Context context, GLSVListener listener) {
        super(context);
        this.listener = listener;
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        int[] values = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, values, 0);
        maxTextureUnits = values[0];
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        int[] texture = OpenGLUtils.createOesTexture();
        if (cameraTexture != null) {
            cameraTexture.release();
        }
        cameraTexture = new SurfaceTexture(texture[0]);
        cameraTexture.setOnFrameAvailableListener(this);
        // Subclasses may have chosen their overlay before calling here.
        if (overlay == null) {
            overlay = new CameraOverlay();
        }
        // A new GL context needs the program built again.
        overlay.setupOperations(operations);
        startPreview();
        listener.onReady();
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        updateTransform();
        listener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (cameraTexture == null) {
            return;
        }
        drawFrame();
        if (captureRequested) {
            captureRequested = false;
            captureFrame();
        }
    }

    protected void drawFrame() {
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        cameraTexture.updateTexImage();
        updateTransform();
        drawPreview();
    }

    /**
     * Draws the preview with the crop of the last fitPreview.
     */
    protected void drawPreview() {
        overlay.setSampleScaleX(sampleScaleX);
        overlay.setSampleScaleY(sampleScaleY);
        overlay.setFilterWidth(filterWidth);
        overlay.setFilterHeight(filterHeight);
        overlay.draw();
    }

    /**
     * Crops the preview to the view's aspect. The camera delivers landscape frames that the
     * shaders turn upright, so the preview's width runs down the view.
     */
    protected void updateTransform() {
        fitPreview(surfaceWidth, surfaceHeight);
    }

    /**
     * Crops the preview to a target of the given size.
     */
    protected void fitPreview(float targetWidth, float targetHeight) {
        if (camera == null || targetWidth <= 0 || targetHeight <= 0) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        if (size == null || size.width == 0 || size.height == 0) {
            return;
        }
        float previewRatio = (float) size.height / size.width;
        float viewRatio = targetWidth / targetHeight;
        if (previewRatio > viewRatio) {
            filterWidth = viewRatio / previewRatio;
            filterHeight = 1.0f;
        } else {
            filterWidth = 1.0f;
            filterHeight = previewRatio / viewRatio;
        }
        sampleScaleX = (1.0f - filterWidth) / 2.0f;
        sampleScaleY = (1.0f - filterHeight) / 2.0f;
    }

    /**
     * Attaches a camera to the preview, or detaches it with null.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        startPreview();
    }

    private void startPreview() {
        if (camera != null && cameraTexture != null) {
            try {
                camera.setPreviewTexture(cameraTexture);
                camera.startPreview();
            } catch (Exception e) {
                MyUtils.logException(e);
            }
        }
    }

    public void setOperation(final IOperation[] operations) {
        this.operations = operations;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.setupOperations(operations);
                }
                requestRender();
            }
        });
    }

    /**
     * The next frame drawn becomes the photo.
     */
    public void takePicture() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                captureRequested = true;
                requestRender();
            }
        });
    }

    /**
     * Reads the frame just drawn and hands it to the listener. Runs on the renderer thread.
     */
    public void captureFrame() {
        listener.onBitmapReady(EditorBaseGLSV.readPixels(surfaceWidth, surfaceHeight));
        listener.onDrawFinished();
    }

    public int getMaxTextureUnits() {
        return maxTextureUnits;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }
}
