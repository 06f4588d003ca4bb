package ly.img.android.sdk.decoder;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): where an image
 * (sticker, overlay, frame) comes from.
 */
public class ImageSource {
    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource create(Uri uri) {
        return new ImageSource(uri);
    }

    public static ImageSource create(File file) {
        return new ImageSource(Uri.fromFile(file));
    }

    public Uri getUri() {
        return uri;
    }
}
