package ly.img.android.sdk.models.constant;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): how an overlay is blended.
 */
public enum BlendMode {
    NORMAL, OVERLAY, MULTIPLY, SCREEN
}
