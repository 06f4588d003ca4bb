package ly.img.android.sdk.models.config;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.constant.BlendMode;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): one overlay offered
 * in the editor.
 */
public class OverlayConfig {
    public final String id;
    public final String name;
    public final ImageSource thumb;
    public final ImageSource overlay;
    public final BlendMode blendMode;
    public final float intensity;

    public OverlayConfig(String id, String name, ImageSource thumb, ImageSource overlay, BlendMode blendMode, float intensity) {
        this.id = id;
        this.name = name;
        this.thumb = thumb;
        this.overlay = overlay;
        this.blendMode = blendMode;
        this.intensity = intensity;
    }
}
