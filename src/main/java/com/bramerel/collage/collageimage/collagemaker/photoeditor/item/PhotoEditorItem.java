/*
 * Declares nothing itself; it only makes instances usable wherever a DisplayableItem is expected.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class PhotoEditorItem  implements DisplayableItem {
}
