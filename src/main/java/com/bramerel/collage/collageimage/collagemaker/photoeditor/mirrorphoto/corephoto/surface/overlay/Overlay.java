/*
 * Keeps an image's displayed size, its view's size and a 2D transform, and turns them into a model
 * matrix for a subclass to draw with. applyScaleMode sizes the image to fill or fit the view.
 * setTransform and applyPositionAndScale move, stretch and turn it within limits and refresh the
 * bounds that containsPoint tests. computeMatrix turns this state into clip-space terms. Positions
 * are pixel offsets of the image center from the view center, and setViewSize reruns the sizing
 * and the transform so the bounds stay in step.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.opengl.Matrix;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;

public abstract class Overlay
{
    /**
     * Built by computeMatrix; previousMatrix and rotationMatrix are scratch space for it.
     */
    protected float[] modelMatrix = new float[16];
    protected float[] previousMatrix = new float[16];
    protected float[] rotationMatrix = new float[16];
    protected float viewWidth;
    protected float viewHeight;
    protected String imagePath;
    protected int imageType;
    protected int scaleMode;
    /**
     * OpenGLOverlay sends these to shaders as sY, sX, fH and fW.
     */
    protected float sampleScaleY;
    protected float sampleScaleX;
    protected float filterHeight;
    protected float filterWidth;
    protected boolean translateEnabled;
    protected boolean rotateEnabled;
    protected boolean scaleEnabled;
    /**
     * Displayed image size in view pixels once applyScaleMode has run; before that, the bitmap
     * size.
     */
    protected float width;
    protected float height;
    protected float x;
    protected float y;
    protected float rotation;
    /**
     * scaleX and scaleY are the fit factors from applyScaleMode, and stretchX and stretchY are the
     * user's factors on top of them; computeMatrix multiplies the two.
     */
    protected float scaleX;
    protected float scaleY;
    protected float stretchX;
    protected float stretchY;
    /**
     * Axis-aligned bounds set by setTransform; they ignore rotation.
     */
    protected float boundLeft;
    protected float boundBottom;
    protected float boundRight;
    protected float boundTop;
    /**
     * True until the first applyCurrentTransform, which then centers the image.
     */
    protected boolean needsReset;

    public Overlay(String imagePath, int imageType, int viewWidth, int viewHeight, int scaleMode)
    {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.imagePath = imagePath;
        this.imageType = imageType;
        this.scaleMode = scaleMode;
        translateEnabled = true;
        rotateEnabled = true;
        scaleEnabled = true;
        sampleScaleY = 0;
        sampleScaleX = 0;
        filterHeight = 1;
        filterWidth = 1;
        scaleX = 1.0f;
        scaleY = 1.0f;
        stretchX = 1.0f;
        stretchY = 1.0f;
        needsReset = true;
    }

    public abstract void draw();

    public abstract void loadImage();

    public void setViewSize(int viewWidth, int viewHeight)
    {
        // Non-positive sizes are ignored. A resize refits from the current displayed size and
        // reapplies the stored transform.
        if (viewWidth > 0 && viewHeight > 0)
        {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;

            applyScaleMode();
            applyCurrentTransform();
        }
    }

    public void setViewHeight(float viewHeight)
    {
        // Unlike setViewSize, this doesn't refit or reapply the transform.
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(float viewWidth)
    {
        this.viewWidth = viewWidth;
    }

    /**
     * Sizes the image to cover the view, matching the side that leaves the other overflowing. For
     * a 1000x2000 view and a 1000x1000 image, 2 ≥ 1, so height becomes 2000 and width 2000, giving
     * scaleX 2 and scaleY 1. width and height are overwritten; since the aspect ratio is kept, a
     * rerun gives the same result.
     */
    public void scaleToFill()
    {

        float scale_width;
        float scale_height;
        if (viewHeight >= viewWidth)
        {
            if (viewHeight / viewWidth >= height / width)
            {
                scale_height = viewHeight;
                scale_width = viewHeight * width / height;
            }
            else
            {
                scale_width = viewWidth;
                scale_height = viewWidth * height / width;
            }
        }
        else
        {
            if (viewWidth / viewHeight >= width / height)
            {
                scale_width = viewWidth;
                scale_height = viewWidth * height / width;
            }
            else
            {
                scale_height = viewHeight;
                scale_width = viewHeight * width / height;
            }
        }

        scaleX = scale_width / viewWidth;
        scaleY = scale_height / viewHeight;

        width = scale_width;
        height = scale_height;
    }

    /**
     * Sizes the image to lie inside the view, using the same ratio test with the other side
     * matched. For a 1000x2000 view and a 1000x1000 image, width and height become 1000, giving
     * scaleX 1 and scaleY 0.5.
     */
    private void scaleToFit()
    {

        float scale_width;
        float scale_height;
        if (viewHeight >= viewWidth)
        {
            if (viewHeight / viewWidth >= height / width)
            {
                scale_width = viewWidth;
                scale_height = viewWidth * height / width;
            }
            else
            {
                scale_height = viewHeight;
                scale_width = viewHeight * width / height;
            }
        }
        else
        {
            if (viewWidth / viewHeight >= width / height)
            {
                scale_height = viewHeight;
                scale_width = viewHeight * width / height;
            }
            else
            {
                scale_width = viewWidth;
                scale_height = viewWidth * height / width;
            }
        }

        scaleX = scale_width / viewWidth;
        scaleY = scale_height / viewHeight;


        width = scale_width;
        height = scale_height;
    }

    protected void updateScale()
    {
        // Used for scale modes other than 0 and 1, where width and height are taken as already in
        // view pixels.
        scaleX = width / viewWidth;
        scaleY = height / viewHeight;
    }

    protected void applyScaleMode()
    {
        // With no image size there is nothing to fit; scale 1 makes the quad fill the view and
        // avoids dividing by zero.
        if (width == 0 || height == 0)
        {
            scaleX = 1;
            scaleY = 1;
            return;
        }

        if (scaleMode == 1)
            scaleToFill();
        else if (scaleMode == 0)
            scaleToFit();
        else
            updateScale();
    }

    protected void applyCurrentTransform()
    {
        float x, y, stretchX, stretchY, angle;

        // The first call centers the image, unstretched and unturned. Later calls reapply the
        // stored values in mode 0, which recomputes the bounds for a new size. If setTransform
        // rejects them, position and bounds keep their old values.
        if (needsReset)
        {
            x = 0;
            y = 0;
            stretchX = 1;
            stretchY = 1;
            angle = 0;
            needsReset = false;
            this.rotation = 0;
        }
        else
        {
            x = this.x;
            y = this.y;
            stretchX = this.stretchX;
            stretchY = this.stretchY;
            angle = this.rotation;
        }

        setTransform(x, y, stretchX, stretchY, angle, 0);
    }

    protected void computeMatrix()
    {
        Matrix.setIdentityM(modelMatrix, 0);
        // Builds translate × rotate × scale, so the image is scaled along its own axes, then
        // turned, then moved. x*2/viewWidth turns a pixel offset into clip units: x = viewWidth/2
        // gives 1. y is negated, so a positive y moves the quad down.
        if (translateEnabled)
            Matrix.translateM(modelMatrix, 0, x * 2 / viewWidth, y * -2 / viewHeight, 0);

        if (rotateEnabled)
        {
            // Rotation is stored in radians and turned into degrees about -z.
            Matrix.setRotateM(rotationMatrix, 0, (float) (rotation * 180 / Math.PI), 0f, 0f, -1.0f);

            previousMatrix = modelMatrix.clone();
            Matrix.multiplyMM(modelMatrix, 0, previousMatrix, 0, rotationMatrix, 0);
        }

        if (scaleEnabled)
            Matrix.scaleM(modelMatrix, 0, stretchX * scaleX, stretchY * scaleY, 1.0f);
    }

    public void setScaleX(float scaleX)
    {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY)
    {
        this.scaleY = scaleY;
    }

    public void setWidth(float width)
    {
        this.width = width;
    }

    public void setHeight(float height)
    {
        this.height = height;
    }

    protected boolean setTransform(float x, float y, float stretchRatioX, float stretchRatioY, float angle, int mode)
    {
        float beforeStretchWidth = width / 2 * stretchRatioX;
        float beforeStretchHeight = height / 2 * stretchRatioY;

        float afterStretchTop = y - beforeStretchHeight;
        float afterStretchBottom = y + beforeStretchHeight;

        // Rejects, changing nothing, any transform that would leave less than 80 px of the image
        // inside the view on either axis. For view width 1000 and image width 400 at stretch 1,
        // the half width is 200, so x must stay within ±620.
        if (x - beforeStretchWidth > viewWidth / 2 - 80 || x + beforeStretchWidth < 80 - viewWidth / 2 || afterStretchTop > viewHeight / 2 - 80 || afterStretchBottom < 80 - viewHeight / 2)
        {
            return false;
        }

        // Mode 1 moves only, mode 2 stretches only, and anything else does both; the check above
        // still used both proposed values.
        if (mode == 1)
        {
            this.x = x;
            this.y = y;
        }
        else if (mode == 2)
        {
            stretchX = stretchRatioX;
            stretchY = stretchRatioY;
        }
        else
        {
            this.x = x;
            this.y = y;
            stretchX = stretchRatioX;
            stretchY = stretchRatioY;
        }

        // Bounds use the position and stretch stored by this call; containsPoint hit-tests
        // against them.
        boundLeft = this.x - (width / 2 * stretchX);
        boundBottom = this.y - (height / 2 * stretchY);

        boundRight = this.x + (width / 2 * stretchX);
        boundTop = this.y + (height / 2 * stretchY);

        // Angles within 0.05 rad of a multiple of π snap to that multiple.
        float snappedAngle = (float) (Math.PI * Math.round(angle / Math.PI));
        // Example: 3.10 rad gives round(3.10/π) = 1, and the gap to π is about 0.04, so the angle
        // becomes π.
        if (Math.abs(angle - snappedAngle) <= 0.05)
            angle = snappedAngle;

        // The angle is stored in every mode once the check passes.
        this.rotation = angle;
        return true;
    }

    public boolean applyPositionAndScale(MultiTouchController.PositionAndScale objPosAndScale, int mode, int pointer)
    {
        float newScaleX, newScaleY;

        float dX = objPosAndScale.getX();
        float dY = objPosAndScale.getY();

        // bit 2 of the mode selects separate horizontal and vertical scaling
        if ((mode & 2) != 0)
        {
            newScaleX = objPosAndScale.getScaleX();
            newScaleY = objPosAndScale.getScaleY();
        }
        else
        {
            // Otherwise one uniform factor sets both axes.
            float scaleFactor = objPosAndScale.getScale();

            newScaleX = scaleFactor;
            newScaleY = scaleFactor;
        }

        // The pointer argument becomes setTransform's mode, so pointer 1 moves only and pointer 2
        // stretches only. The result is false when the change was rejected.
        return setTransform(dX, dY, newScaleX, newScaleY, objPosAndScale.getAngle(), pointer);
    }

    public boolean containsPoint(float x, float y)
    {
        // Inclusive test against the bounds from the last accepted setTransform.
        return x >= boundLeft && x <= boundRight
                && y >= boundBottom && y <= boundTop;
    }

    public void setX(float x)
    {
        // Sets the field directly; bounds change only at the next setTransform, while
        // computeMatrix reads the field on the next draw.
        this.x = x;
    }

    public void setY(float y)
    {
        this.y = y;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public void setStretchX(float stretchX)
    {
        this.stretchX = stretchX;
    }

    public void setStretchY(float stretchY)
    {
        this.stretchY = stretchY;
    }

    public void setRotation(float rotation)
    {
        // Bypasses the snapping that setTransform applies.
        this.rotation = rotation;
    }

    public float getStretchX()
    {
        return stretchX;
    }

    public float getStretchY()
    {
        return stretchY;
    }

    public float getScaleX()
    {
        return scaleX;
    }

    public float getScaleY()
    {
        return scaleY;
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }

    public float getRotation()
    {
        return rotation;
    }

    public void setFilterWidth(float filterWidth) {
        this.filterWidth = filterWidth;
    }

    public void setFilterHeight(float filterHeight) {
        this.filterHeight = filterHeight;
    }

    public void setSampleScaleX(float sampleScaleX) {
        this.sampleScaleX = sampleScaleX;
    }

    public void setSampleScaleY(float sampleScaleY) {
        this.sampleScaleY = sampleScaleY;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
}
