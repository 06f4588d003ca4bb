/*
 * Adds text overlays to a single-channel atlas and gathers the fonts they can use. The constructor
 * collects the asset font names and a list of font paths. That list holds fixed entries plus every
 * non-zip file in each subfolder of the app's Font directory. addText picks a font by the stored
 * default index and packs the rendered text the same way stickers are packed.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.MyApplication;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager.OverlayManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextManager extends OverlayManager {
    private List<String> fontPaths;
    protected String[] fontNames;

    public TextManager(int unit, Context c) {
        super(unit, c);
        this.fontPaths = new ArrayList<>();
        // A single channel that matches the ALPHA_8 text bitmaps.
        this.format = GLES20.GL_ALPHA;
        try {
            this.fontNames = c.getAssets().list("fonts");
            // Paths found under the Font directory contain "Font/", which TextOverlay uses to load
            // them from file. Entries without it are loaded as assets under fonts/.
            List<String> paths = Arrays.asList(WorkSpace.fontFiles);
            this.fontPaths.addAll(paths);
            String pathDir = MyApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "Font";
            File file = new File(pathDir);
            if (file.exists()) {
                for (File folder : file.listFiles(dir -> dir.isDirectory())) {
                    for (File file1 : folder.listFiles((parent, name) -> !name.endsWith(".zip")))
                        this.fontPaths.add(file1.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            // Listing the asset fonts is the first step, so if it throws, nothing has been added
            // to fontPaths and addText does nothing.
            this.fontNames = new String[0];
            e.printStackTrace();
        }
    }

    public void addText(String text) {
        int defaultFont = CfManager.getInstance().getInt("PREF_DEFAULT_FONT_INDEX", 0);
        // An index past the end of fontPaths adds no text. For example, a stored index 5 with
        // three paths adds nothing.
        if (defaultFont < this.fontPaths.size()) {
            String fontPath = this.fontPaths.get(defaultFont);
            TextOverlay rtr = new TextOverlay(this.context, text, fontPath, this.textureUnit, this.viewWidth, this.viewHeight, this.atlasWidth, this.atlasHeight);
            Rect r = rtr.getBounds();
            if (r != null) {
                if (placeRect(r)) {
                    rtr.loadTexture(this.textureId, r.left, r.top);
                    this.overlays.add(rtr);
                    return;
                }
                // Same fallback as for stickers: repack everything once and retry. Text that still
                // doesn't fit is dropped.
                relayout();
                if (placeRect(r)) {
                    rtr.loadTexture(this.textureId, r.left, r.top);
                    this.overlays.add(rtr);
                }
            }
        }
    }
}
