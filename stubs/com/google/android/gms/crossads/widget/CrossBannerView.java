package com.google.android.gms.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.crossads.CrossEntity;

/**
 * Stand-in for the maker's cross-promotion SDK (not published anywhere): the banner slot, showing
 * the CrossEntity it is given.
 */
public class CrossBannerView extends CrossEntityView {
    public CrossBannerView(Context context) {
        this(context, null);
    }

    public CrossBannerView(Context context, AttributeSet attrs) {
        super(context, attrs, "CROSS_BANNER");
    }

    public void initCrossBanner(CrossEntity entity) {
        bind(entity);
    }
}
