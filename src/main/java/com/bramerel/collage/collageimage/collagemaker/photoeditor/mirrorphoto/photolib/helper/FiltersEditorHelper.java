/*
 * Exposes the core filters editor helper under this package, building it from an editor activity
 * holder without changing any behaviour.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.photolib.helper;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class FiltersEditorHelper extends com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.FiltersEditorHelper {

    public FiltersEditorHelper(EditorBaseActivityHolder baseActivityHolder) {
        super(baseActivityHolder);
    }
}
