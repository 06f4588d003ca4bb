package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.crossads.CrossEntity;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): the exit slot, showing
 * the CrossEntity it is given.
 */
public class CrossExitView extends CrossEntityView {
    public CrossExitView(Context context) {
        this(context, null);
    }

    public CrossExitView(Context context, AttributeSet attrs) {
        super(context, attrs, "CROSS_EXIT");
    }

    public void initCrossExit(CrossEntity entity) {
        bind(entity);
    }
}
