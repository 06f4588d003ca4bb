package com.bramerel.collage.collageimage.collagemaker.photoeditor.blureffect;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One row of the portrait blur list: its title, type, filter and thumbnail (a drawable id, or a
 * bitmap when the id is 0).
 */
public class BlurFilterEntity {
    public String name;
    public GPUImageFilterTools.FilterType filterType;
    public GPUImageFilter filter;
    public int thumbResId;
    public Bitmap thumbBitmap;

    public BlurFilterEntity(String name, GPUImageFilterTools.FilterType filterType, GPUImageFilter filter, int thumbResId) {
        this.name = name;
        this.filterType = filterType;
        this.filter = filter;
        this.thumbResId = thumbResId;
    }
}
