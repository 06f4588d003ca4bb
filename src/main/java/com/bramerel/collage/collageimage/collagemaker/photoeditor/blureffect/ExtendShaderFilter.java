package com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base for shaders reading iTime and iResolution. Subclasses call super in onInit() and
 * onOutputSizeChanged(), or both
 * locations stay 0.
 */
public abstract class ExtendShaderFilter extends GPUImageFilter {

    private long startTime = System.currentTimeMillis();
    private int timeLocation;
    private int resolutionLocation;

    public ExtendShaderFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onDraw(int i, FloatBuffer cube, FloatBuffer texture) {
        super.onDraw(i, cube, texture);
        // seconds elapsed since the filter was created
        float time = (System.currentTimeMillis() - startTime) / 1000.0f;
        setFloat(timeLocation, time);
    }

    @Override
    public void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "iTime");
        resolutionLocation = GLES20.glGetUniformLocation(getProgram(), "iResolution");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // z is unused and set to 0. A width or height of 0 makes the shaders' fragCoord /
        // iResolution divide by zero.
        setFloatVec3(resolutionLocation, new float[]{width, height, 0f});
    }

    // Linearly maps value from [start, end] onto [newStart, newEnd].
    public float mapRange(float value, float start, float end, float newStart, float newEnd) {
        // There is no clamping, and start == end divides by zero; e.g. mapRange(10, 0, 20, 0, 3) =
        // 1.5.
        return (value - start) * (newEnd - newStart) / (end - start) + newStart;
    }
}
