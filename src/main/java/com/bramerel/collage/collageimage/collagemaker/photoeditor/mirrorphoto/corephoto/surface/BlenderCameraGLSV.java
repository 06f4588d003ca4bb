/*
 * Puts a BlenderOverlay in place as the preview's overlay before the base surface setup runs, so
 * the crop, the operations and the capture of the camera preview work on it unchanged.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera preview drawn through the blender overlay, so blend operations mix the live picture with
 * itself.
 */
public class BlenderCameraGLSV extends CameraGLSV {

    public BlenderCameraGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // This is set before super runs because the base builds its default CameraOverlay only
        // while overlay is null. It then sets up the operations on whichever overlay is present.
        overlay = new BlenderOverlay();
        super.onSurfaceCreated(unused, config);
    }
}
