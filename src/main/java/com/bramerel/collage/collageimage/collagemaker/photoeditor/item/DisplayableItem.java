/*
 * Empty marker type letting mixed item kinds share one List<DisplayableItem>.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public interface DisplayableItem {
}
