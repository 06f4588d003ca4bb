package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.AdjustOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.io.File;

/**
 * Editor for brightness, contrast, saturation, vignette and the red, green and blue shifts. The
 * seven values go to every AdjustOverlay on refresh.
 */
public class AdjustBaseGLSV extends EditorBaseGLSV {
    private float brightness;
    private float contrast;
    private float saturation;
    private float vignette;
    private float redShift;
    private float greenShift;
    private float blueShift;

    public AdjustBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        reset();
    }

    /**
     * The neutral values, the same as AdjustOverlay starts with.
     */
    public void reset() {
        brightness = 1.0f;
        contrast = 1.0f;
        saturation = 1.0f;
        vignette = 0.0f;
        redShift = 0.0f;
        greenShift = 0.0f;
        blueShift = 0.0f;
    }

    public void refresh() {
        for (Overlay overlay : overlays) {
            if (overlay instanceof AdjustOverlay) {
                ((AdjustOverlay) overlay).setAdjustments(brightness, contrast, saturation, vignette, redShift, greenShift, blueShift);
            }
        }
        requestRender();
    }

    /**
     * Like the base, but each image becomes an AdjustOverlay (texture unit 0) with the current
     * values.
     */
    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    AdjustOverlay overlay = new AdjustOverlay(file.getAbsolutePath(), (int) surfaceWidth, (int) surfaceHeight, 0);
                    overlays.add(overlay);
                    if (mainOverlay == null) {
                        mainOverlay = overlay;
                    }
                    listener.onOverlayAdded(overlay);
                }
                refresh();
            }
        });
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    public float getRedShift() {
        return redShift;
    }

    public void setRedShift(float redShift) {
        this.redShift = redShift;
    }

    public float getGreenShift() {
        return greenShift;
    }

    public void setGreenShift(float greenShift) {
        this.greenShift = greenShift;
    }

    public float getBlueShift() {
        return blueShift;
    }

    public void setBlueShift(float blueShift) {
        this.blueShift = blueShift;
    }
}
