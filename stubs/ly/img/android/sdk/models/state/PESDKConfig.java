package ly.img.android.sdk.models.state;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.config.FrameConfigNew;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.StickerCategoryConfig;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): the assets offered in
 * the editor, as mutable lists.
 */
public class PESDKConfig {
    private final List<OverlayConfig> overlays = new ArrayList<>();
    private final List<StickerCategoryConfig> stickers = new ArrayList<>();
    private final List<FontConfig> fonts = new ArrayList<>();
    private final List<FrameConfigNew> frames = new ArrayList<>();

    public List<OverlayConfig> getOverlays() {
        return overlays;
    }

    public List<StickerCategoryConfig> getStickerConfig() {
        return stickers;
    }

    public List<FontConfig> getFontConfig() {
        return fonts;
    }

    public List<FrameConfigNew> getFrameConfig() {
        return frames;
    }
}
