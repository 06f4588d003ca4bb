/*
 * Renders through the shared camera fragment shader. It fills the coordinate placeholder with
 * front-camera coordinates when the camera id is 1 and back-camera coordinates otherwise. It loads
 * and deletes no textures of its own, sends time as iGlobalTime on each bindTextures, and disables
 * translation, rotation and scaling.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;

/**
 * 显示相机与相机模式mix
 */
public class CameraOverlay extends OpenGLOverlay {
    private float time;

    @Override
    protected void bindTextures() {
        super.bindTextures();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "iGlobalTime"), time);
    }


    @Override
    protected String getFragmentShader(){
        String code = OpenGLESConstants.CAMERA_FRAGMENT_SHADER;
        if(CfManager.getInstance().getCameraId()==1){
            code=code.replace(OpenGLESConstants.COORD_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDS);
        }else {
            code=code.replace(OpenGLESConstants.COORD_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDS);
        }
        return code;

    }

    @Override
    public void loadImage() {

    }

    @Override
    public void deleteTextures() {

    }

    public CameraOverlay() {
        super("", 2, 0, 0);
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;

    }

}
