/*
 * A RelativeLayout that, while its flag is set (the default from every constructor), swallows each
 * touch so neither it nor its children see any; setIntercept(false) restores normal dispatch.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {
    private boolean mIntercept;

    public InterceptRelativeLayout(Context context) {
        super(context);
        this.mIntercept = true;
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mIntercept = true;
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mIntercept = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When mIntercept is true, the event is reported as handled without calling super.
        return this.mIntercept || super.dispatchTouchEvent(ev);
    }

    public void setIntercept(boolean intercept) {
        this.mIntercept = intercept;
    }
}
