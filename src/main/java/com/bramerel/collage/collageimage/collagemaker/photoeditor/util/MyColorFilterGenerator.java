package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds one colour filter from the four adjust sliders, each -100..100 with 0 meaning unchanged.
 */
public class MyColorFilterGenerator {

    /**
     * Brightness shifts every channel by up to +-255 * value / 100, contrast scales around mid grey
     * (-100 gives flat grey, 100 doubles), saturation runs from grey (-100) to twice the colour
     * (100), and hue turns the colours by up to +-180 degrees. All zero gives the identity.
     */
    public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix cm = new ColorMatrix();
        adjustHue(cm, hue);
        adjustSaturation(cm, saturation);
        adjustContrast(cm, contrast);
        adjustBrightness(cm, brightness);
        return new ColorMatrixColorFilter(cm);
    }

    private static void adjustBrightness(ColorMatrix cm, int value) {
        float offset = clamp(value) * 255f / 100f;
        cm.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
    }

    private static void adjustContrast(ColorMatrix cm, int value) {
        float scale = 1f + clamp(value) / 100f;
        float translate = (1f - scale) * 127.5f;
        cm.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0}));
    }

    private static void adjustSaturation(ColorMatrix cm, int value) {
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(1f + clamp(value) / 100f);
        cm.postConcat(saturation);
    }

    /**
     * Rotates the colours around the grey axis, keeping their luminance.
     */
    private static void adjustHue(ColorMatrix cm, int value) {
        float angle = (float) Math.toRadians(clamp(value) * 180f / 100f);
        if (angle == 0) {
            return;
        }
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
        cm.postConcat(new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG), lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * (-lumB) + sin * -0.283f, 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0}));
    }

    private static float clamp(int value) {
        return Math.max(-100, Math.min(100, value));
    }
}
