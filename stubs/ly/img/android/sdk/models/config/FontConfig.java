package ly.img.android.sdk.models.config;

import java.io.File;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): one font offered in
 * the editor.
 */
public class FontConfig {
    public final String id;
    public final String name;
    public final File file;

    public FontConfig(String id, String name, File file) {
        this.id = id;
        this.name = name;
        this.file = file;
    }
}
