package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Common base of the editor and camera surfaces: an OpenGL ES 2 surface that renders only when
 * asked to.
 */
public class CmGLSV extends GLSurfaceView {

    public CmGLSV(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }
}
