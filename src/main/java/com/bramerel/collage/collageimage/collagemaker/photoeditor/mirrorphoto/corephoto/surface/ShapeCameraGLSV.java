/*
 * Renders each camera frame through a ShapeOverlay: it clears the screen, latches the newest
 * camera image, updates the transform, copies the sampling scales, filter size and split value
 * into the overlay, then draws it.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ShapeCameraGLSV extends CameraGLSV {

	/*---constructor---*/
	public ShapeCameraGLSV(Context context, GLSVListener listener) {
		super(context, listener);
	}

	/*---override methods---*/
	@Override
	protected void drawFrame() {
		float[] mtx = new float[16];
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// get the latest video texture
		cameraTexture.updateTexImage();
		cameraTexture.getTransformMatrix(mtx);

		updateTransform();

		overlay.setSampleScaleX(sampleScaleX);
		overlay.setSampleScaleY(sampleScaleY);
		overlay.setFilterHeight(filterHeight);
		overlay.setFilterWidth(filterWidth);

		((ShapeOverlay) overlay).setSplitValue(splitValue);
		overlay.draw();
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		overlay = new ShapeOverlay(7);
		// The overlay is assigned before the superclass call, so it already exists while that
		// setup runs.
		super.onSurfaceCreated(unused, config);
	}

}
