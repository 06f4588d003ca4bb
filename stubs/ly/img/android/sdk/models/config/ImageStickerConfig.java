package ly.img.android.sdk.models.config;

import ly.img.android.sdk.decoder.ImageSource;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): one sticker offered in
 * the editor.
 */
public class ImageStickerConfig {
    public final String id;
    public final String name;
    public final ImageSource thumb;
    public final ImageSource sticker;

    public ImageStickerConfig(String id, String name, ImageSource thumb, ImageSource sticker) {
        this.id = id;
        this.name = name;
        this.thumb = thumb;
        this.sticker = sticker;
    }
}
