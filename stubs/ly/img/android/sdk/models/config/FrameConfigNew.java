package ly.img.android.sdk.models.config;

import ly.img.android.sdk.decoder.ImageSource;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): one frame offered in
 * the editor. The app always passes null for the layout.
 */
public class FrameConfigNew {
    public final String id;
    public final int nameRes;
    public final ImageSource thumb;
    public final ImageSource frame;
    public final Object layout;
    public final float relativeWidth;
    public final int scaleMode;

    public FrameConfigNew(String id, int nameRes, ImageSource thumb, ImageSource frame, Object layout, float relativeWidth, int scaleMode) {
        this.id = id;
        this.nameRes = nameRes;
        this.thumb = thumb;
        this.frame = frame;
        this.layout = layout;
        this.relativeWidth = relativeWidth;
        this.scaleMode = scaleMode;
    }
}
