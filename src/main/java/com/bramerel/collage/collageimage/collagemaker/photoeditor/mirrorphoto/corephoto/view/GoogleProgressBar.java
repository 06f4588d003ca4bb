/*
 * Progress bar whose indeterminate animation is a NexusRotationCrossDrawable tinted from the
 * google_colors array; the shorter constructors chain to the three-argument one with the platform
 * progressBarStyle, so the drawable is set whichever constructor is used.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;

public class GoogleProgressBar extends ProgressBar {
    public GoogleProgressBar(Context context) {
        this(context, null);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        NexusRotationCrossDrawable.Builder builder = new NexusRotationCrossDrawable.Builder(context);
        builder.colors(getResources().getIntArray(R.array.google_colors));
        Drawable drawable = builder.build();
        if (drawable != null) {
            setIndeterminateDrawable(drawable);
        }
    }
}
