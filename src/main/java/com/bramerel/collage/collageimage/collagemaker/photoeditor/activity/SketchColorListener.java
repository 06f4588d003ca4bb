/*
 * Receives the result of the AmbilWarna color picker opened by the sketch color button. On OK it
 * stores the chosen ARGB color in SpiralActivity.sketchColor and reruns computeSketch so the edge
 * overlay is redrawn in that color. Cancelling leaves everything as it was.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import yuku.ambilwarna.AmbilWarnaDialog;

class SketchColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final SpiralActivity activity;

    SketchColorListener(SpiralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        activity.sketchColor = color;
        activity.computeSketch();
    }
}
