/*
 * Holds the seven adjustment values as plain fields whose setters only store them, so a change
 * reaches the picture only when refresh pushes all seven to the overlays and asks for a render.
 * Images added later get the current values because onOverlaysAdded runs refresh.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.AdjustOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;

/**
 * Editor for brightness, contrast, saturation, vignette and the red, green and blue shifts. The
 * seven values go to every AdjustOverlay on refresh.
 */
public class AdjustBaseGLSV extends EditorBaseGLSV {
    /**
     * Brightness, contrast and saturation are neutral at 1, while vignette and the colour shifts
     * are neutral at 0, as reset sets them.
     */
    private float brightness;
    private float contrast;
    private float saturation;
    private float vignette;
    private float redShift;
    private float greenShift;
    private float blueShift;

    public AdjustBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // The values start neutral; nothing is sent to any overlay until refresh.
        reset();
    }

    /**
     * The neutral values, the same as AdjustOverlay starts with.
     */
    public void reset() {
        // Only the fields change; refresh must follow to show the reset.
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
            // Overlays of other types are skipped.
            if (overlay instanceof AdjustOverlay) {
                ((AdjustOverlay) overlay).setAdjustments(brightness, contrast, saturation, vignette, redShift, greenShift, blueShift);
            }
        }
        // One redraw after all overlays are updated.
        requestRender();
    }

    /**
     * Each image becomes an AdjustOverlay (texture unit 0), given the current values once added.
     */
    @Override
    protected OpenGLOverlay newOverlay(String imagePath) {
        // The surface size is truncated to whole pixels.
        return new AdjustOverlay(imagePath, (int) surfaceWidth, (int) surfaceHeight, 0);
    }

    @Override
    protected void onOverlaysAdded() {
        // New overlays get the current values instead of the neutral ones they start with.
        refresh();
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        // Setters only store, so several setters followed by one refresh give a single redraw.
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
