/*
 * Base for blenders that holds the effect and blur flags subclasses read when they build shader
 * code. The other getters it implements return defaults: unit 0, an empty texture name array, and
 * a null bitmap, name, header and footer.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

import android.graphics.Bitmap;

public abstract class AbstractBlender implements IBlender {
	/*---fields---*/
	protected boolean effect;
	protected boolean blur;

	/*---override methods---*/
	@Override
	public void setEffect(boolean flag) {
		this.effect = flag;
	}

	@Override
	public void setBlur(boolean flag) {
		this.blur = flag;
	}

	@Override
	public int getTextureUnit() {
		return 0;
	}

	@Override
	public String[] getTextureNames() {
		return new String[] {};
	}

	@Override
	public Bitmap getBitmap() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getHeaderCode() {
		return null;
	}

	@Override
	public String getFooterCode() {
		return null;
	}
}
