/*
 * Applies the color chosen in the AmbilWarna picker opened by CollageActivityNew straight to the
 * grid view; cancelling does nothing.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.activity;

import yuku.ambilwarna.AmbilWarnaDialog;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final CollageActivityNew activity;

    ColorPickListener(CollageActivityNew collageActivityNew) {
        this.activity = collageActivityNew;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // Needs WorkSpace.gridImagesView to be set while the picker is open.
        WorkSpace.gridImagesView.setSelectedBackgroundColor(color);
    }
}
