/*
 * Draws four dots at quarter turns around the bounds' centre, rotating the canvas by the current
 * phase and scaling the dots' distance from the centre by it. A repeating, linear, 1.5-second
 * ValueAnimator moves phase from 0 to 1 and invalidates the drawable on each update. start and
 * stop only drive that animator, and the nested Builder supplies the colours.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * The indeterminate progress drawable of GoogleProgressBar: four dots in a cross, one per colour,
 * turning around the centre while they move in and out.
 */
public class NexusRotationCrossDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private final ValueAnimator animator;
    /**
     * Animation progress from 0 to 1; each full run is one complete turn plus one outward and
     * inward swing of the dots.
     */
    private float phase;

    NexusRotationCrossDrawable(int[] colors) {
        this.colors = colors;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Works inside the largest square that fits the bounds, so a wide or tall view still gets
        // a round cross.
        float size = Math.min(bounds.width(), bounds.height());
        // The dot radius is an eighth of that side, and reach stays within size/2 - dot, so dots
        // never cross the edge; with size 80, dot is 10 and reach runs from 15 at phase 0 to 30 at
        // phase 0.5.
        float dot = size / 8;
        // The dots swing from the centre to the edge and back once per turn.
        float reach = (size / 2 - dot) * (0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * phase)));
        // save and restore keep the rotation from affecting whatever is drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.rotate(360 * phase, bounds.exactCenterX(), bounds.exactCenterY());
        for (int i = 0; i < 4; i++) {
            // Colours cycle when fewer than four are given; Builder replaces null or empty arrays
            // with its defaults, which keeps this modulo from dividing by zero.
            paint.setColor(colors[i % colors.length]);
            double angle = Math.PI / 2 * i;
            canvas.drawCircle(bounds.exactCenterX() + reach * (float) Math.cos(angle),
                    bounds.exactCenterY() + reach * (float) Math.sin(angle), dot, paint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter act through the single shared paint, so they apply to all
        // four dots.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        // cancel stops further updates; phase is not reset, so a later draw shows the dots where
        // they stopped.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public static class Builder {
        private int[] colors = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853};

        public Builder(Context context) {
        }

        public Builder colors(int[] colors) {
            if (colors != null && colors.length > 0) {
                this.colors = colors;
            }
            return this;
        }

        public Drawable build() {
            return new NexusRotationCrossDrawable(colors);
        }
    }
}
