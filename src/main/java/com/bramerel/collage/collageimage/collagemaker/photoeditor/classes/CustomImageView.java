package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A cell of a grid: its picture fills the cell (centre crop), can be moved with one finger and
 * zoomed with two, and the cell's corners are rounded by the corner radius.
 */
public class CustomImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    private final Path clipPath = new Path();
    private float cornerRadius = 0;
    private float lastX;
    private float lastY;
    private float lastDistance = 0;

    public CustomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scaleImageToFitFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scaleImageToFitFrame();
    }

    /**
     * Scales the picture to cover the cell and centres it, undoing any move or zoom.
     */
    public void scaleImageToFitFrame() {
        Drawable drawable = getDrawable();
        int width = getWidth() > 0 ? getWidth() : getLayoutParams() != null ? getLayoutParams().width : 0;
        int height = getHeight() > 0 ? getHeight() : getLayoutParams() != null ? getLayoutParams().height : 0;
        if (drawable == null || width <= 0 || height <= 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float scale = Math.max(width / dw, height / dh);
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((width - dw * scale) / 2, (height - dh * scale) / 2);
        setImageMatrix(imageMatrix);
    }

    /**
     * Moves the picture with one finger and zooms it about the fingers' midpoint with two. The
     * event is in the grid view's coordinates; only the changes between events are used.
     */
    public void processTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            float midX = (event.getX(0) + event.getX(1)) / 2 - getLeft();
            float midY = (event.getY(0) + event.getY(1)) / 2 - getTop();
            if (action == MotionEvent.ACTION_MOVE && lastDistance > 0 && distance > 0) {
                imageMatrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                setImageMatrix(imageMatrix);
            }
            lastDistance = distance;
            lastX = event.getX(0);
            lastY = event.getY(0);
            return;
        }
        if (action == MotionEvent.ACTION_MOVE && lastDistance == 0) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(imageMatrix);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            lastDistance = 0;
        }
        lastX = event.getX();
        lastY = event.getY();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
