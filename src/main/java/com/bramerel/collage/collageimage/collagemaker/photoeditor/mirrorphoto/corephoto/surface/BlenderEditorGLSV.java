package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.BlenderOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.io.File;

/**
 * Blends two photos through one BlenderOverlay: the first file is the source, the second (or the
 * first again) the destination. The split and blur values reach the overlay on each draw.
 */
public class BlenderEditorGLSV extends EditorBaseGLSV {
    private float blurV = 0.1f;

    public BlenderEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }

    public float getBlurV() {
        return blurV;
    }

    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }

    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (files.length == 0) {
                    return;
                }
                BlenderOverlay overlay = new BlenderOverlay((int) surfaceWidth, (int) surfaceHeight);
                overlay.setImagePaths(files[0].getAbsolutePath(), files[files.length > 1 ? 1 : 0].getAbsolutePath());
                overlays.add(overlay);
                mainOverlay = overlay;
                requestRender();
            }
        });
    }

    /**
     * The overlay keeps no image size of its own, so it takes the view's once loaded; the base
     * reloads overlays whose width is still 0.
     */
    @Override
    protected void loadOverlay(Overlay overlay) {
        super.loadOverlay(overlay);
        overlay.setWidth(surfaceWidth);
        overlay.setHeight(surfaceHeight);
    }

    @Override
    protected void drawOverlays() {
        for (Overlay overlay : overlays) {
            if (overlay instanceof BlenderOverlay) {
                ((BlenderOverlay) overlay).setSplitV(splitValue);
                ((BlenderOverlay) overlay).setBlurStrength(blurV);
            }
        }
        super.drawOverlays();
    }
}
