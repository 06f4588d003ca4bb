/*
 * Adds image stickers to a full-colour RGBA atlas and reuses the base class's packing.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.sticker;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;

public class StickerManager extends OverlayManager {
    public StickerManager(int unit, Context c) {
        super(unit, c);
        this.format = GLES20.GL_RGBA;
    }

    public void addSticker(String fileName) {
        StickerOverlay rtr = new StickerOverlay(fileName, this.viewWidth, this.viewHeight, this.textureUnit, this.atlasWidth, this.atlasHeight);
        Rect r = rtr.getBounds();
        if (r != null) {
            // If the sticker doesn't fit, all listed overlays are repacked and placement is tried
            // once more. A sticker that still doesn't fit is dropped without notice.
            if (placeRect(r)) {
                rtr.loadTexture(this.textureId, r.left, r.top);
                this.overlays.add(rtr);
            } else {
                relayout();
                if (placeRect(r)) {
                    rtr.loadTexture(this.textureId, r.left, r.top);
                    this.overlays.add(rtr);
                }
            }
        }
    }
}
