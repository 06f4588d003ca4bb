/*
 * Camera activity holder; it adds nothing to the editor base holder it extends.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder;

public class CameraBaseActivityHolder extends EditorBaseActivityHolder {
}
