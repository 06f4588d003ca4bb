/*
 * Callbacks a GL surface view uses to report bitmaps, size changes, readiness, finished draws, and
 * overlays being added, removed, cleared or selected.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener;

import android.graphics.Bitmap;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;

public interface GLSVListener {

	void onBitmapReady(Bitmap bitmap);

	void onSurfaceChanged(int w, int h);

	void onReady();

	void onOverlayAdded(Overlay overlay);

	void onOverlayRemoved(Overlay overlay);

	void onOverlaysCleared();

	void onDrawFinished();

	void onOverlaySelected(Overlay overlay);
}
