package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import android.graphics.Point;

/**
 * What a grid view asks of its host: an image for an empty cell, the menu for a filled one, and
 * the sticker just selected.
 */
public interface OnGridImagesViewListener {
    void onRequestImage(int index);

    void onRequestPopupMenu(int index, Point point);

    void onSelectedSticker(StickerImageView sticker);
}
