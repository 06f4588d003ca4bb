/*
 * Helpers for code running with a current OpenGL ES 2.0 context: they create external and 2D
 * textures, upload a Bitmap, compile shaders and check the GL error flag. Failures are reported
 * differently in each: checkGlError throws, createTexture only logs, loadShader returns 0 and
 * loadTexture returns -1.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class OpenGLUtils {
    /**
     * Reads and clears one pending GL error; any value other than GL_NO_ERROR (0) is logged with
     * the op label and rethrown as a RuntimeException, so call it right after the GL call being
     * checked.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            String msg = op + ": glError " + error;
            Log.e("SurfaceUtils", msg);
            throw new RuntimeException(msg);
        }
    }

    /**
     * Returns the one-element array filled by glGenTextures, with the new texture left bound;
     * external textures accept only clamp-to-edge wrapping, which is set here along with linear
     * filtering.
     */
    public static int[] createOesTexture() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture;
    }

    public static int createTexture(int width, int height, int textureType) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Null data allocates width x height storage without filling it, and textureType is passed
        // as both internal format and format, which ES 2.0 requires to match, e.g. GL_RGBA.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, textureType, width, height, 0, textureType, GLES20.GL_UNSIGNED_BYTE, null);
        int err = GLES20.glGetError();
        // The error is only logged and the id is still returned, so callers cannot spot a failure
        // from the result.
        if (err != 0) {
            Log.e("SurfaceUtils", "LoadTexture: glTexImage2D() " + err);
        }
        return texture[0];
    }

    public static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A status other than GL_TRUE (1) means compilation failed; the info log is written before
        // the shader is deleted, and 0, a name GL never hands out, is returned.
        if (compiled[0] != 1) {
            MyUtils.logWarning("SurfaceUtils", "Compilation Error\n\tLog: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    public static int loadTexture(int textureId, Bitmap bitmap) {
        // The same -1 marks both a null bitmap and a failed upload, so test the result before
        // binding it.
        if (bitmap == null) {
            return -1;
        }
        GLES20.glActiveTexture(textureId);
        // ARGB_8888 maps to RGBA, ALPHA_8 to ALPHA, RGB_565 to RGB and ARGB_4444 to RGBA. Any
        // other config, including null, falls back to RGB.
        int pictureFormat = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? GLES20.GL_RGBA : bitmap.getConfig() == Bitmap.Config.ALPHA_8 ? GLES20.GL_ALPHA : bitmap.getConfig() == Bitmap.Config.RGB_565 ? GLES20.GL_RGB : bitmap.getConfig() == Bitmap.Config.ARGB_4444 ? GLES20.GL_RGBA : GLES20.GL_RGB;
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Copies the bitmap pixels into level 0 of the texture bound just above, with
        // pictureFormat as its internal format.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pictureFormat, bitmap, 0);
        int err = GLES20.glGetError();
        if (err != 0) {
            Log.e("SurfaceUtils", "LoadTexture: glTexImage2D() " + err);
            return -1;
        }
        return texture[0];
    }
}
