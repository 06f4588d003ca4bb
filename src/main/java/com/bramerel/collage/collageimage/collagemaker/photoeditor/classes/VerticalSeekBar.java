/*
 * Shows a SeekBar vertically. Measuring and size callbacks swap width and height, and the canvas
 * is rotated before drawing. A touch sets progress from its vertical position: the top gives max
 * and the bottom gives 0.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas c) {

        //rotate canvas 90 degrees
        c.rotate(-90);
        //then translate it to reset it's position
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int i = 0;
                // Example: max 100, height 400, touch at y 100 gives 100 - 25 = 75.
                i = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(i);
                Log.i("Progress", getProgress() + "");
                // Re-runs onSizeChanged with the current size, which passes the swapped dimensions
                // to the superclass again.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        try {
            synchronized (this) {
                // Measures with the specs swapped, then swaps the result so the long axis is
                // vertical.
                super.onMeasure(heightMeasureSpec, widthMeasureSpec);
                setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // The superclass always receives width and height exchanged.
        super.onSizeChanged(h, w, oldh, oldw);
    }

}
