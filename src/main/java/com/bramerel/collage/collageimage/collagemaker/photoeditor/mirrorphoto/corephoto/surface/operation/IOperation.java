/*
 * Describes an image operation: its texture unit and names, an optional bitmap, shader code with
 * header and footer, a name and a thumbnail.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public interface IOperation {

	int getTextureUnit();

	String[] getTextureNames();

	Bitmap getBitmap();

	String getShaderCode();

	String getName();

	String getThumbPath();

	String getHeaderCode();

	String getFooterCode();
}
