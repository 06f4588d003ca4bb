// Stand-in for com.github.naz013:ColorSlider (not served): a row of 20 colour cells; a touch picks
// the cell under the finger and reports its position and colour to the listener.
package com.github.naz013.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSlider extends View {
    private static final int STEPS = 20;

    public interface OnColorSelectedListener {
        void onColorChanged(int position, int color);
    }

    private final int[] colors = new int[STEPS];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;
    private OnColorSelectedListener listener;

    public ColorSlider(Context context) {
        this(context, null);
    }

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STEPS - 2 hues around the colour wheel, then black and white
        for (int i = 0; i < STEPS - 2; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / (STEPS - 2), 1f, 1f});
        }
        colors[STEPS - 2] = Color.BLACK;
        colors[STEPS - 1] = Color.WHITE;
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelection(int position) {
        if (position < 0 || position >= colors.length) {
            return;
        }
        selected = position;
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    public int getSelectedColor() {
        return selected < 0 ? Color.TRANSPARENT : colors[selected];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getWidth() / colors.length;
        int height = getHeight();
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            float top = i == selected ? 0 : height * 0.2f;
            float bottom = i == selected ? height : height * 0.8f;
            canvas.drawRect(i * cell, top, (i + 1) * cell, bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int position = (int) (event.getX() * colors.length / getWidth());
            position = Math.max(0, Math.min(colors.length - 1, position));
            if (position != selected) {
                selected = position;
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(position, colors[position]);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
