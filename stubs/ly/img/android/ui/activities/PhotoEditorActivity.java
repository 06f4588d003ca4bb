/*
 * Copies the source's bytes into the export dir under the prefix, the current millis and .png or
 * .jpg by decoded MIME type, and cancels when the source or dir extra is missing, the image does
 * not decode or a write fails.
 */
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the PESDK photo editor (licensed, not served by any registry): the editor screen.
 * It applies no edit: it writes the loaded image unchanged to the export dir, named with the export
 * prefix, and returns its uri as RESULT_IMAGE_URI with the source as SOURCE_IMAGE_URI.
 */
public class PhotoEditorActivity extends Activity {
    public static final String RESULT_IMAGE_URI = "RESULT_IMAGE_URI";
    public static final String SOURCE_IMAGE_URI = "SOURCE_IMAGE_URI";
    static final String EXTRA_SOURCE = "PESDK_SOURCE";
    static final String EXTRA_EXPORT_DIR = "PESDK_EXPORT_DIR";
    static final String EXTRA_EXPORT_PREFIX = "PESDK_EXPORT_PREFIX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(EXTRA_SOURCE);
        String exportDir = in.getStringExtra(EXTRA_EXPORT_DIR);
        String prefix = in.getStringExtra(EXTRA_EXPORT_PREFIX);
        File result = source == null || exportDir == null ? null : export(source, new File(exportDir), prefix == null ? "" : prefix);
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(RESULT_IMAGE_URI, Uri.fromFile(result));
            data.putExtra(SOURCE_IMAGE_URI, source);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private File export(Uri source, File dir, String prefix) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream probe = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(probe, null, bounds);
        } catch (Exception e) {
            Log.w("PhotoEditorActivity", "cannot read " + source, e);
            return null;
        }
        if (bounds.outWidth <= 0) {
            return null;
        }
        String ext = "image/png".equals(bounds.outMimeType) ? ".png" : ".jpg";
        dir.mkdirs();
        File out = new File(dir, prefix + System.currentTimeMillis() + ext);
        try (InputStream input = getContentResolver().openInputStream(source);
             OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            Log.w("PhotoEditorActivity", "cannot write " + out, e);
            return null;
        }
    }
}
