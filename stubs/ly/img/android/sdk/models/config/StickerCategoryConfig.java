package ly.img.android.sdk.models.config;

import java.util.List;

import ly.img.android.sdk.decoder.ImageSource;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): a sticker category
 * and its stickers.
 */
public class StickerCategoryConfig {
    public final String name;
    public final ImageSource icon;
    public final List<ImageStickerConfig> stickers;

    public StickerCategoryConfig(String name, ImageSource icon, List<ImageStickerConfig> stickers) {
        this.name = name;
        this.icon = icon;
        this.stickers = stickers;
    }
}
