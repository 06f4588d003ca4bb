package ly.img.android.sdk.models.state;

import android.net.Uri;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): the image the editor
 * loads.
 */
public class EditorLoadSettings extends Settings {
    private Uri imageSource;
    private boolean deleteProtected;

    public EditorLoadSettings setImageSource(Uri imageSource, boolean deleteProtected) {
        this.imageSource = imageSource;
        this.deleteProtected = deleteProtected;
        return this;
    }

    public Uri getImageSource() {
        return imageSource;
    }
}
