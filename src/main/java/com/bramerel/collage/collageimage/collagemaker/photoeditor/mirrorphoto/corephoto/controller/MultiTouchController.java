package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller;

import android.view.MotionEvent;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;

/**
 * Turns touch events into drag, pinch-scale and rotate transforms of the object under the first
 * finger. One finger moves the object; two fingers scale and rotate it about their midpoint and
 * move it with the midpoint. Positions are in view pixels, as the touches are.
 */
public class MultiTouchController {

    private MultiTouchObjectCanvas canvas;
    private Object selectedObject;
    private PointInfo touchPoint = new PointInfo();
    private PositionAndScale startPosition = new PositionAndScale();
    private PositionAndScale newPosition = new PositionAndScale();
    private float startX, startY, startDistance, startAngle;
    private int pointerCount;

    public MultiTouchController(MultiTouchObjectCanvas canvas) {
        this.canvas = canvas;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        touchPoint.set(event, count);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            selectedObject = canvas.findOverlayAt(touchPoint);
            canvas.onObjectTouched(selectedObject, touchPoint);
            startGesture(count);
        } else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // The gesture starts again with the fingers that stay down, so the object does not jump.
            if (action == MotionEvent.ACTION_POINTER_UP) {
                touchPoint.set(event, 1, event.getActionIndex() == 0 ? 1 : 0);
                count = 1;
            }
            startGesture(count);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (selectedObject != null) {
                if (count != pointerCount) {
                    startGesture(count);
                }
                computePosition();
                canvas.transformSelectedObject(selectedObject, newPosition, touchPoint);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selectedObject = null;
            pointerCount = 0;
        }
        return true;
    }

    private void startGesture(int count) {
        pointerCount = count;
        startX = touchPoint.getX();
        startY = touchPoint.getY();
        startDistance = touchPoint.distance;
        startAngle = touchPoint.angle;
        if (selectedObject != null) {
            canvas.getPositionAndScale(selectedObject, startPosition);
        }
    }

    /**
     * The new position is the start position moved by the travel of the finger (or of the
     * midpoint); with two fingers the scale follows their distance and the angle their turn.
     */
    void computePosition() {
        float dx = touchPoint.getX() - startX;
        float dy = touchPoint.getY() - startY;
        float ratio = 1.0f;
        float turn = 0.0f;
        if (pointerCount == 2 && startDistance > 0) {
            ratio = touchPoint.distance / startDistance;
            turn = touchPoint.angle - startAngle;
        }
        newPosition.set(startPosition.x + dx, startPosition.y + dy, startPosition.scale * ratio,
                startPosition.scaleX * ratio, startPosition.scaleY * ratio, startPosition.angle + turn);
        newPosition.dx = dx;
        newPosition.dy = dy;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    /**
     * The surface the controller works for: it finds the object under a touch, reports its
     * current position and takes the new one.
     */
    public interface MultiTouchObjectCanvas {

        Overlay findOverlayAt(PointInfo touchPoint);

        void getPositionAndScale(Object object, PositionAndScale positionOut);

        void onObjectTouched(Object object, PointInfo touchPoint);

        boolean transformSelectedObject(Object object, PositionAndScale newPosition, PointInfo touchPoint);
    }

    /**
     * The touch: the first finger, or the midpoint of two, with their distance and angle.
     */
    public static class PointInfo {
        private float x, y;
        float distance, angle;
        private int count;

        void set(MotionEvent event, int count) {
            set(event, count, 0);
        }

        void set(MotionEvent event, int count, int first) {
            this.count = count;
            x = event.getX(first);
            y = event.getY(first);
            distance = 0;
            angle = 0;
            if (count == 2) {
                float x2 = event.getX(1);
                float y2 = event.getY(1);
                distance = (float) Math.hypot(x2 - x, y2 - y);
                angle = (float) Math.atan2(y2 - y, x2 - x);
                x = (x + x2) / 2;
                y = (y + y2) / 2;
            }
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * An object's position, scale (uniform, or per axis) and angle in radians; e() and f() are the
     * travel of the touch since the gesture began.
     */
    public static class PositionAndScale {
        private float x, y, scale = 1, scaleX = 1, scaleY = 1, angle;
        private float dx, dy;

        public void set(float x, float y, float scale, float scaleX, float scaleY, float angle) {
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.angle = angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }

        public float getDeltaX() {
            return dx;
        }

        public float getDeltaY() {
            return dy;
        }
    }
}
