package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.view.MotionEvent;
import android.view.View;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralActivity;

/**
 * Moves a layer with one finger, and scales and rotates it with two. Pointers are read in the
 * parent's coordinates (through the view's own matrix), so the layer's current transform does not
 * feed back into the gesture. With withFrontLayer the spiral's front layer
 * (SpiralActivity.frontImageView) gets the same moves, so the back and front halves of a spiral
 * stay together around the person.
 */
public class MyMultiTouchListener implements View.OnTouchListener {
    private final boolean withFrontLayer;
    private float lastX, lastY;
    private MyVector2D lastSpan;

    public MyMultiTouchListener(boolean withFrontLayer) {
        this.withFrontLayer = withFrontLayer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setLastPoint(view, event, 0);
                lastSpan = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    lastSpan = getSpan(view, event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the layer from where it is now.
                lastSpan = null;
                setLastPoint(view, event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && lastSpan != null) {
                    MyVector2D span = getSpan(view, event);
                    float lastLength = length(lastSpan);
                    float scale = lastLength > 0 ? length(span) / lastLength : 1f;
                    float angle = MyVector2D.getAngleBetween(new MyVector2D(lastSpan.x, lastSpan.y), new MyVector2D(span.x, span.y));
                    transform(view, 0, 0, scale, angle);
                    lastSpan = span;
                } else if (lastSpan == null) {
                    float[] point = toParent(view, event, 0);
                    transform(view, point[0] - lastX, point[1] - lastY, 1f, 0f);
                    lastX = point[0];
                    lastY = point[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastSpan = null;
                break;
        }
        return true;
    }

    private void transform(View view, float dx, float dy, float scale, float angle) {
        apply(view, dx, dy, scale, angle);
        if (withFrontLayer && SpiralActivity.frontImageView != null && SpiralActivity.frontImageView != view) {
            apply(SpiralActivity.frontImageView, dx, dy, scale, angle);
        }
    }

    private static void apply(View view, float dx, float dy, float scale, float angle) {
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
        view.setScaleX(view.getScaleX() * scale);
        view.setScaleY(view.getScaleY() * scale);
        view.setRotation((view.getRotation() + angle) % 360f);
    }

    private void setLastPoint(View view, MotionEvent event, int index) {
        float[] point = toParent(view, event, index);
        lastX = point[0];
        lastY = point[1];
    }

    private static MyVector2D getSpan(View view, MotionEvent event) {
        float[] first = toParent(view, event, 0);
        float[] second = toParent(view, event, 1);
        return new MyVector2D(second[0] - first[0], second[1] - first[1]);
    }

    private static float[] toParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        view.getMatrix().mapPoints(point);
        return point;
    }

    private static float length(MyVector2D vector) {
        return (float) Math.sqrt(vector.x * vector.x + vector.y * vector.y);
    }
}
