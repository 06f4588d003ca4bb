package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.widget.Toast;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.ShapeOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class ShapeEditorGLSV extends FBOEditorBaseGLSV {
	Context appContext;

	public ShapeEditorGLSV(Context context, GLSVListener listener) {
		super(context, listener);
		splitValue = 0.8f;
		fboTextureUnit = 3;
		textTextureUnit = 7;
		appContext = context;
	}

	/***
	 * Method to add overlays, queued on the GL thread
	 */
	@Override
	public void addOverlays(final File[] files) {
		// Queued so overlays are built and added on the GL thread, the same thread that walks the
		// list in drawFrame. A null array adds nothing. Each overlay takes the surface size
		// current when the event runs.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (files != null) {
					for (File file : files) {
						FBOOverlay overlay = new FBOOverlay(file.getAbsolutePath(), 0, (int) surfaceWidth,
								(int) surfaceHeight, 0, 1);
						overlays.add(overlay);
					}
				}
			}
		});
	}

	/***
	 * Draws the overlays into the framebuffer, then the shape overlay on screen
	 */
	@Override
	public void drawFrame() {
		// draw to show it
		GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		// draw to fbo texture
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds.get(0));
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Drawn in list order, so later overlays cover earlier ones.
		for (Overlay overlay : (List<Overlay>) overlays) {
			overlay.draw();
		}
		// Rebinding 0 sends the following shape draw to the screen instead of the framebuffer.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		// finally draw the result
		((ShapeOverlay) overlay).setSplitValue(splitValue);
		overlay.draw();
	}

	/*****
	 * overwrite on surface changed, in order to recreate the shape overlay
	 * for the new surface size
	 */
	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		// Once ready, a non-square size change is ignored and the old size and overlay stay.
		// Before ready, and for square sizes, it always proceeds.
		if (isReady()) {
			if (width != height) {
				return;
			}
		}
		surfaceWidth = width;
		surfaceHeight = height;
		// Rebuilt at the new size before the base call, so the base works with the resized
		// overlay.
		overlay = new ShapeOverlay((int) surfaceWidth, (int) surfaceHeight, 1);
		super.onSurfaceChanged(unused, width, height);
	}

	/*********************
	 * Methods for setup operation
	 *********************/
	@Override
	public void setOperation(final IOperation[] operations) {
		MyUtils.logWarning("ShapeGLSV", "setOperation: ");
		// Runs on the GL thread. If no overlay exists yet, the operations are dropped and nothing
		// is redrawn.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				OpenGLOverlay currentOverlay = overlay;
				if (currentOverlay != null) {
					currentOverlay.setupOperations(operations);
					// re-draw
					requestRender();
				}
			}
		});

	}

	/**
	 * A non-zero alpha byte turns color mode off. A zero alpha byte uses the RGB bytes as the
	 * pattern color. Example: 0x00FF8000 gives r=1.0, g≈0.5, b=0. Any failure, such as a cast
	 * error, shows a toast instead.
	 */
	public void setColor(int val) {
		try {
			if (((val >> 24) & 0xFF) != 0) {
				((ShapeOverlay) overlay).setIsColor(false);
			} else {
				float r = ((val >> 16) & 0xFF) / 255.0f;
				float g = ((val >> 8) & 0xFF) / 255.0f;
				float b = (val & 0xFF) / 255.0f;
				((ShapeOverlay) overlay).setPatternColor(r, g, b);
				((ShapeOverlay) overlay).setIsColor(true);
			}
			// Success returns here, so the toast only appears after an exception.
			return;
		} catch (Exception e) {
			// fall through to the failure message
		}
		try {
			Toast.makeText(appContext, "Failed to update, please try again...", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// A failure to show the toast is only logged.
			MyUtils.logException(e);
		}
	}
}
