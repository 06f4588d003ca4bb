package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.crossads.CrossEntity;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): the native slot, showing
 * the CrossEntity it is given.
 */
public class CrossNativeView extends CrossEntityView {
    public CrossNativeView(Context context) {
        this(context, null);
    }

    public CrossNativeView(Context context, AttributeSet attrs) {
        super(context, attrs, "CROSS_NATIVE");
    }

    public void initCrossNative(CrossEntity entity) {
        bind(entity);
    }
}
