/*
 * Shows one sticker inside the shared workspace layout. The sticker is either an image bitmap or
 * text drawn over a background bitmap, and the user can drag, scale, rotate, delete and sometimes
 * edit it. The constructors and the URL-load callback size the view by fitting the bitmap or
 * measured text into WorkSpace.stickerMaxWidth/Height and adding a margin on every side. onDraw
 * paints the content and, while the sticker is active, a frame and corner buttons. onTouchEvent
 * picks a corner region on touch down and sends later move and up events to moveTo or
 * scaleAndRotateTo. Screen size, size limits, the layout, the active sticker and the host
 * activities are all shared as static state through WorkSpace.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.CollageActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.StickerFragmentNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.UrlToBitmap;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.UrlToBitmapListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

public class StickerImageView extends RelativeLayout implements View.OnTouchListener, UrlToBitmapListener {
    private static final String TAG = "StickerImageView";
    public static final int STICKER_NONE = -1;
    public static final int STICKER_IMAGE = 0;
    public static final int STICKER_TEXT = 1;
    /**
     * Stays STICKER_NONE until a bitmap or text has been set up, and selects the branch onDraw
     * paints.
     */
    public int stickerType;
    /**
     * When false, onTouchEvent ignores every event.
     */
    boolean _isResponse;
    float alpha;
    Bitmap bcontrol;
    Bitmap bdelete;
    Bitmap bedit;
    /**
     * Size of the corner buttons in on-screen pixels. Drawing and hit tests divide it by mscale,
     * so the buttons keep the same on-screen size however far the view is scaled.
     */
    int controlSize;
    /**
     * Inset on each side; the content and the frame lie inside it.
     */
    int margin;
    /**
     * Layout size last requested. onDraw compares the real width and height against this size.
     */
    public int myHeight;
    public int myWidth;

    /**
     * Enables the edit button and the taps that open the text editor.
     */
    private boolean isText;
    Typeface typeface;
    Bitmap bsticker;

    public ProgressDialog progressDialogForUriToBitmap;
    private int textBackground;
    /*
     * _isActive
     */
    boolean _isActive;

    /**
     * Touch point of the last down, in this view's local coordinates. It is not updated on move,
     * because the view follows the finger: the local offset from this point is the movement since
     * the last reposition.
     */
    private float mPrevMoveX;
    private float mPrevMoveY;

    /**
     * The view's translated position in its parent. moveTo accumulates it, and each touch down
     * resets it from getX/getY.
     */
    private float mFirstX;
    private float mFirstY;

    /**
     * Only the text constructor creates a detector. When the detector consumes an event,
     * onTouchEvent stops there.
     */
    GestureDetector mDetector;

    private int fontNum;

    /**
     * Current uniform scale. Stickers start at 0.5, and scaleAndRotateTo clamps the value to
     * 0.01..1.1.
     */
    private float mscale;

    /**
     * Region the current gesture started in: 0 moves, 1 scales and rotates, 2 deletes on release,
     * 3 opens the editor.
     */
    private int touchIn;
    String text;

    int shadowColor;

    float shadowSize;

    float shadowAlpha;
    int textColor;
    float textAlpha;

    @Override
    public void onBitmapLoadedSuccess(final Bitmap loadedBitmap) {
        this.bsticker = loadedBitmap;

        stickerType = STICKER_NONE;
        touchIn = 0;
        mPrevMoveX = 0;
        mPrevMoveY = 0;
        mFirstX = 0;
        mFirstY = 0;
        alpha = 1.0f;
        mscale = 1f;

        fontNum = 0;
        textBackground = 0;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        shadowSize = 0;
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        typeface = Typeface.create("System", Typeface.BOLD);

        mDetector = null;

        _isActive = true;
        _isResponse = true;


        // Sizes scale from a 480-pixel baseline with integer division. For screenHeight 1080:
        // margin 25*1080/480 = 56, controlSize min(100, 112) = 100. The constructors cap
        // controlSize at 75 instead.
        margin = 25 * WorkSpace.screenHeight / 480;
        controlSize = Math.min(100, 50 * WorkSpace.screenHeight / 480);


        stickerType = STICKER_IMAGE;

        bcontrol = ImageLoader.getInstance().loadImageSync("drawable://2131231458", new ImageSize(100, 100));
        bdelete = ImageLoader.getInstance().loadImageSync("drawable://2131231459", new ImageSize(100, 100));


        float w = bsticker.getWidth();
        float h = bsticker.getHeight();
        // Fit factor for the max box. Example: a 400x200 bitmap with a 300x300 box gives min(0.75,
        // 1.5) = 0.75, so 300x150 of content; with margin 56 the view becomes 412x262.
        float scale = Math.min(WorkSpace.stickerMaxWidth / w, WorkSpace.stickerMaxHeight / h);

        myWidth = (int) (w * scale) + margin * 2;
        myHeight = (int) (h * scale) + margin * 2;
        final LayoutParams params = new LayoutParams(myWidth, myHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        mscale = 0.5f;
        setWillNotDraw(false);


        // Takes whatever layout position the view has now. The next touch down replaces it with
        // getX/getY.
        mFirstX = getLeft();
        mFirstY = getTop();

        setScaleX(mscale);
        setScaleY(mscale);


    }

    @Override
    public void onBitmapLoadedFailed() {

        // Leaves the other fields untouched; onDraw skips drawing the bitmap while it is null.
        bsticker = null;

    }

    public int getFontNum() {
        return fontNum;
    }

    public float getMyAlpha() {
        return alpha;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public String getText() {
        return text;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public int getTextBackground() {
        return textBackground;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public boolean isActive() {
        return _isActive;
    }

    /**
     * Converts a local touch offset into a move in the parent. Local units are unscaled, so the
     * offset is multiplied by mscale and then rotated by the view's rotation. Example: rotation
     * 90, mscale 0.5, dx 10, dy 0 gives scaleDx 5, which becomes movementX 0 and movementY 5.
     */
    void moveTo(final float x, final float y) {
        float dx = x - mPrevMoveX;
        float dy = y - mPrevMoveY;

        float scaleDx = dx * mscale;
        float scaleDy = dy * mscale;

        /*
         * rotate the drag delta by the view's rotation
         */
        double angle = getRotation();
        angle = angle * Math.PI / 180.0;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float movementX = cos * scaleDx - sin * scaleDy;
        float movementY = sin * scaleDx + cos * scaleDy;

        mFirstX += movementX;
        mFirstY += movementY;

        setX(mFirstX);
        setY(mFirstY);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAlpha((int) (255 * alpha));


        float w = this.getWidth();
        float h = this.getHeight();

        switch (stickerType) {
            case STICKER_IMAGE: {
                // Content is drawn only when width and height are scaled by the same factor from
                // myWidth/myHeight. Otherwise resetSize requests a proportional size, and nothing
                // is drawn for the content in this pass.
                if (w / myWidth == h / myHeight) {
                    if (bsticker != null) {
                        Rect src = new Rect(0, 0, bsticker.getWidth(), bsticker.getHeight());
                        RectF dst = new RectF(margin, margin, w - margin, h - margin);

                        canvas.drawBitmap(bsticker, src, dst, paint);
                    }
                } else {
                    resetSize();
                }
            }
            break;
            case STICKER_TEXT: {
                if (bsticker != null) {
                    Rect src = new Rect(0, 0, bsticker.getWidth(), bsticker.getHeight());
                    RectF dst = new RectF(margin, margin, w - margin, h - margin);

                    canvas.drawBitmap(bsticker, src, dst, paint);
                }

                // Text takes 60% of the content height. Example: height 262 with margin 56 gives
                // (262 - 112) * 0.6 = 90.
                float textSize = (getHeight() - margin * 2) * 0.6f;

                paint.setTypeface(typeface);
                paint.setTextSize(textSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);

                paint.setTextAlign(Paint.Align.CENTER);
                if (text != null && text.length() > 0) {
                    // The shadow is drawn first, shifted up and left by 8 * shadowSize pixels, so
                    // the text lands on top of it.
                    if (shadowSize != 0) {

                        paint.setColor(shadowColor);
                        paint.setAlpha((int) (255 * shadowAlpha));
                        canvas.drawText(text, w / 2 * 0.9f - shadowSize * 8, h * 2 / 3 - margin / 2 + (-shadowSize * 8), paint);
                    }


                    paint.setColor(textColor);
                    paint.setAlpha((int) (255 * textAlpha));
                    canvas.drawText(text, w / 2 * 0.9f, h * 2 / 3 - margin / 2, paint);
                }
            }
        }

        // Resets alpha so the frame and buttons do not fade with the sticker.
        paint.setAlpha(255);
        if (_isActive) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4.0f);
            RectF dst = new RectF(margin, margin, w - margin, h - margin);
            canvas.drawRoundRect(dst, 5.0f, 5.0f, paint);
            // Falls back to decoding the button from resources when the image loader returned
            // nothing.
            if(bcontrol==null){
                bcontrol=BitmapFactory.decodeResource(getResources(),R.drawable.image_control_button);
                Log.e(TAG, "onDraw: StickerImageView::LineNo-364 bcontrol was null");
            }

            if(bdelete==null){
                bdelete=BitmapFactory.decodeResource(getResources(),R.drawable.image_delete_button);
                Log.e(TAG, "onDraw: StickerImageView::LineNo-368 bdelete was null");
            }

            if(bedit==null){
                bedit=BitmapFactory.decodeResource(getResources(),R.drawable.image_edit_button);
                Log.e(TAG, "onDraw: StickerImageView::LineNo-368 bdelete was null");
            }
            if (bcontrol != null) {
                Rect src = new Rect(0, 0, bcontrol.getWidth(), bcontrol.getHeight());
                // Each button is controlSize / mscale local pixels square. Example: controlSize 75
                // at mscale 0.5 gives 150 local pixels, which show as 75 on screen.
                RectF control = new RectF(w - controlSize / mscale, h - controlSize / mscale, w, h);

                canvas.drawBitmap(bcontrol, src, control, paint);
            }

            if (bdelete != null) {
                Rect src = new Rect(0, 0, bdelete.getWidth(), bdelete.getHeight());
                RectF delete = new RectF(0, 0, controlSize / mscale, controlSize / mscale);

                canvas.drawBitmap(bdelete, src, delete, paint);
            }

            // Only text stickers show the edit button in the top-right corner.
            if (bedit != null && isText) {
                RectF edit = new RectF(w - controlSize / mscale, 0, w, controlSize / mscale);

                canvas.drawBitmap(bedit, null, edit, paint);
            }

        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Forwards to View's default touch handling, not to this class's onTouchEvent override.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        if (!_isResponse) {
            return false;
        }

        if (mDetector != null)
            if (mDetector.onTouchEvent(event)) {
                return true;
            }

        float cx = event.getX();
        float cy = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            // The extra numeric action codes are handled like the named down and up actions.
            case 261: {
                // Other stickers are deactivated through WorkSpace before this one marks itself
                // active below.
                WorkSpace.deactivateAllStickers();
                // Corner tests run in order: top-left delete, bottom-right scale/rotate, top-right
                // edit. The first match wins where regions overlap.
                if (event.getX() < controlSize / mscale && event.getY() < controlSize / mscale) {
                    touchIn = 2;
                } else if (event.getX() > getWidth() - controlSize / mscale && event.getY() > getHeight() - controlSize / mscale) {
                    touchIn = 1;
                } else if (event.getX() > getWidth() - controlSize / mscale && event.getY() < controlSize / mscale) {
                    // activeSticker is set before asking the host activity to open the editor,
                    // which edits that sticker.
                    touchIn=3;
                    // activeSticker is set first so the editor opened next acts on this sticker.
                    WorkSpace.activeSticker=this;
                   if(WorkSpace.collageActivity!=null) {
                       if (isText && isText) {
                           WorkSpace.collageActivity.openTextFragment();
                       }
                   }

                    if(WorkSpace.spiralActivity!=null) {
                        if (isText) {
                            WorkSpace.spiralActivity.openTextEditor();
                        }
                    }
                }  else {
                    touchIn = 0;
                }

                // Bases for the move come from where the view actually is now, not from the stored
                // values.
                mFirstX = getX();
                mFirstY = getY();

                mPrevMoveX = cx;
                mPrevMoveY = cy;

                if (!_isActive) {
                    if (WorkSpace.currentFragment instanceof StickerFragmentNew) {

                    }
                }
                setActive(true);

                // The down point equals mPrevMoveX/Y here. moveTo therefore moves by zero, and
                // scaleAndRotateTo keeps the rotation while re-applying the current scale clamped
                // to at most 1.1.
                if (touchIn == 0) {
                    moveTo(cx, cy);
                } else if (touchIn == 1) {
                    scaleAndRotateTo(cx, cy);
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchIn == 0) {
                    moveTo(cx, cy);
                } else if (touchIn == 1) {
                    scaleAndRotateTo(cx, cy);
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            case 262:
            case MotionEvent.ACTION_POINTER_UP: {
                if (touchIn == 0) {
                    moveTo(cx, cy);
                } else if (touchIn == 1) {
                    scaleAndRotateTo(cx, cy);
                } else if (touchIn == 2) {
                    // Deletes only if the finger is still on the delete button at release, so
                    // sliding off cancels it.
                    if (event.getX() < controlSize / mscale && event.getY() < controlSize / mscale) {
                        WorkSpace.workspaceLayout.removeView(StickerImageView.this);
                    }
                }
                break;
            }
        }
        return true;
    }

    /**
     * Shrinks the requested size by the smaller of the two actual/requested ratios, which keeps
     * proportions. Example: requested 412x262 with actual 300x262 gives about 0.728, so about
     * 300x190. The new params carry no CENTER_IN_PARENT rule.
     */
    void resetSize() {
        float scale = Math.min(((float) getWidth()) / myWidth, ((float) getHeight()) / myHeight);

        myWidth = (int) (myWidth * scale);
        myHeight = (int) (myHeight * scale);

        LayoutParams params = new LayoutParams(myWidth, myHeight);

        setLayoutParams(params);
    }

    /**
     * Back to scale 1, the laid-out position and no rotation.
     */
    public void resetView() {
        mscale = 1;
        mFirstX = getLeft();
        mFirstY = getTop();

        setScaleX(mscale);
        setScaleY(mscale);

        setX(mFirstX);
        setY(mFirstY);

        setRotation(0);
    }

    /*
     * segment Atan2(py-ay, px-ax) - Atan2(cy-by, cx-bx) segment sqrt((px-ax)^2 +
     * (py-ay)^2) / sqrt((cx-bx)^2 + (cy-by)^2))
     */

    void scaleAndRotateTo(final float x, final float y) {
        float px = myWidth / 2;
        float py = myHeight / 2;

        double angle1 = Math.atan2(mPrevMoveY - py, mPrevMoveX - px);
        double angle2 = Math.atan2(y - py, x - px);

        float l1x = mPrevMoveX - px;
        float l1y = mPrevMoveY - py;
        float l2x = x - px;
        float l2y = y - py;

        float dist1 = (float) Math.sqrt(l1x * l1x + l1y * l1y);
        float dist2 = (float) Math.sqrt(l2x * l2x + l2y * l2y);

        // A down exactly at the center has no direction or length, so the call does nothing.
        if (dist1 == 0) {
            return;
        }

        float scale = dist2 * getScaleX() / dist1;
        scale = Math.max(scale, 0.01f);
        scale = Math.min(scale, 1.1f);
        // A new mscale also changes the local size of the buttons in onDraw and in the hit tests.
        mscale = scale;
        setScaleX(mscale);
        setScaleY(mscale);
        setRotation((float) (getRotation() + 180.0 * (angle2 - angle1) / Math.PI));

        invalidate();
    }

    /**
     * Activating raises the sticker above its siblings. The redraw shows or hides the frame and
     * buttons.
     */
    public void setActive(final boolean isActive) {
        _isActive = isActive;
        if (_isActive) {
            if (WorkSpace.workspaceLayout != null) {
                WorkSpace.workspaceLayout.bringChildToFront(this);
            }
        }
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    @Override
    public void setAlpha(final float a) {
        alpha = a;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Index 0 is bold system type; other indices load fonts/ plus WorkSpace.fontFiles[index].
     * setText re-measures because width depends on the typeface.
     */
    public void setFont(final int index) {
        // Index 0 is the bold system typeface; any other index loads fonts/ plus
        // WorkSpace.fontFiles[index].
        fontNum = index;
        if (index == 0) {
            typeface = Typeface.create("System", Typeface.BOLD);
        } else {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + WorkSpace.fontFiles[index]);
        }
        // Re-measures, since the text width depends on the typeface.
        setText(text);
    }

    public void setIsResponse(final boolean b) {
        _isResponse = b;
        // Turning input off also drops the active frame.
        if (!_isResponse) {
            setActive(false);
        }
    }

    public void setShadowAlpha(float alpha) {
        shadowAlpha = alpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setShadowSize(float size) {
        shadowSize = size;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Measures the text at size 100, fits width 100-high text into the max box, adds margins and
     * re-centers in the parent. Example: width 400 in a 300x300 box gives min(0.75, 3) = 0.75, so
     * 300x75 plus margins.
     */
    public void setText(final String string) {
        text = string;
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(100);
        float textWidth = paint.measureText(text);
        float textHeight = 100;
        float scale = Math.min(WorkSpace.stickerMaxWidth / textWidth, WorkSpace.stickerMaxHeight / textHeight);
        myWidth = (int) (textWidth * scale) + margin * 2;
        myHeight = (int) (textHeight * scale) + margin * 2;
        final LayoutParams params = new LayoutParams(myWidth, myHeight);
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);
        mFirstX = getLeft();
        mFirstY = getTop();

        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextAlpha(float alpha) {
        textAlpha = alpha;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    /**
     * Swaps only the background bitmap; the layout size stays as setText set it.
     */
    public void setTextBackground(final int index) {
        textBackground = index;
        String filePath = "images/ground/ground_" + index + ".png";
        // Loaded with a screenHeight-square target size; the text constructor uses 200×200.
        bsticker = ImageLoader.getInstance().loadImageSync("assets://" + filePath, new ImageSize(WorkSpace.screenHeight, WorkSpace.screenHeight));

        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setTextColor(final int color) {
        textColor = color;
        invalidate(new Rect(0, 0, getWidth(), getHeight()));
    }

    public void setFont(Typeface font) {
        typeface = font;
        // -1 marks a typeface set directly rather than picked from fontFiles.
        fontNum = -1;
        setText(text);
    }

    /**
     * Bare sticker: no bitmaps are loaded, stickerType stays STICKER_NONE, and myWidth/myHeight
     * stay 0.
     */
    public StickerImageView(Context context) {
        super(context);

        isText = false;

        stickerType = STICKER_NONE;
        touchIn = 0;
        mPrevMoveX = 0;
        mPrevMoveY = 0;
        mFirstX = 0;
        mFirstY = 0;
        alpha = 1.0f;
        mscale = 1f;

        fontNum = 0;
        textBackground = 0;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        typeface = Typeface.create("System", Typeface.BOLD);

        mDetector = null;

        _isActive = true;
        _isResponse = true;


        margin = 25 * WorkSpace.screenHeight / 480;
        controlSize = Math.min(75, 50 * WorkSpace.screenHeight / 480);
    }

    /**
     * Image sticker from the asset images/stickers/s<t>/<index>.png, sized like
     * onBitmapLoadedSuccess.
     */
    public StickerImageView(final Context context, final int t, final int index) {
        super(context);

        isText = false;

        stickerType = STICKER_NONE;
        touchIn = 0;
        mPrevMoveX = 0;
        mPrevMoveY = 0;
        mFirstX = 0;
        mFirstY = 0;
        alpha = 1.0f;
        mscale = 1f;

        fontNum = 0;
        textBackground = 0;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        typeface = Typeface.create("System", Typeface.BOLD);

        mDetector = null;

        _isActive = true;
        _isResponse = true;


        margin = 25 * WorkSpace.screenHeight / 480;
        controlSize = Math.min(75, 50 * WorkSpace.screenHeight / 480);


        stickerType = STICKER_IMAGE;

        String filePath = "images/stickers/s" + t + "/" + index + ".png";
        try {
            bcontrol = ImageLoader.getInstance().loadImageSync("drawable://2131231458", new ImageSize(100, 100));
            bdelete = ImageLoader.getInstance().loadImageSync("drawable://2131231459", new ImageSize(100, 100));
            bedit = ImageLoader.getInstance().loadImageSync("drawable://2131231460", new ImageSize(100, 100));
            bsticker = ImageLoader.getInstance().loadImageSync("assets://" + filePath);

            float w = bsticker.getWidth();
            float h = bsticker.getHeight();
            float scale = Math.min(WorkSpace.stickerMaxWidth / w, WorkSpace.stickerMaxHeight / h);

            myWidth = (int) (w * scale) + margin * 2;
            myHeight = (int) (h * scale) + margin * 2;

            // Layout
            final LayoutParams params = new LayoutParams(myWidth, myHeight);
            params.addRule(CENTER_IN_PARENT);
            setLayoutParams(params);

            mscale = 0.5f;

            setWillNotDraw(false);

            mFirstX = getLeft();
            mFirstY = getTop();

            setScaleX(mscale);
            setScaleY(mscale);
        } catch (Exception e) {
            bsticker = null;
            e.printStackTrace();

        }
    }

    /**
     * Only starts the load. The rest of the state is set in onBitmapLoadedSuccess when the loader
     * calls back with this view as listener.
     */
    public StickerImageView(final Activity _mainActivity, final String url) {
        super(_mainActivity);

        isText = false;

        UrlToBitmap urlToBitmap = new UrlToBitmap();

        urlToBitmap.loadBitmap(_mainActivity, url, progressDialogForUriToBitmap, "Sticker is loading...", this);
    }

    /**
     * Text sticker over the ground_<index> background, loaded at 200x200. setText then sets the
     * size.
     */
    public StickerImageView(final Context context, final String text_content, final int index) {
        super(context);

        isText = true;

        stickerType = STICKER_NONE;
        touchIn = 0;
        mPrevMoveX = 0;
        mPrevMoveY = 0;
        mFirstX = 0;
        mFirstY = 0;
        alpha = 1.0f;
        mscale = 1f;

        fontNum = 0;
        textBackground = 0;
        textAlpha = 1.0f;
        shadowAlpha = 1.0f;
        textColor = Color.WHITE;
        shadowColor = Color.WHITE;
        typeface = Typeface.create("System", Typeface.BOLD);

        mDetector = null;

        _isActive = true;
        _isResponse = true;


        margin = 25 * WorkSpace.screenHeight / 480;
        controlSize = Math.min(75, 50 * WorkSpace.screenHeight / 480);

        stickerType = STICKER_TEXT;

        String filePath = "images/ground/ground_" + index + ".png";
        bsticker = ImageLoader.getInstance().loadImageSync("assets://" + filePath, new ImageSize(200, 200));

        bcontrol = ImageLoader.getInstance().loadImageSync("drawable://2131231458", new ImageSize(100, 100));
        bdelete = ImageLoader.getInstance().loadImageSync("drawable://2131231459", new ImageSize(100, 100));
        bedit = ImageLoader.getInstance().loadImageSync("drawable://2131231460", new ImageSize(100, 100));

        setWillNotDraw(false);
        // Runs after the margin and typeface are set, because setText uses both.
        setText(text_content);


        mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return super.onSingleTapConfirmed(event);
            }
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // activeSticker is set before the editor opens so it edits this sticker.
                WorkSpace.activeSticker=StickerImageView.this;
                CollageActivityNew collageActivity = WorkSpace.collageActivity;
                if(collageActivity!=null && !isText) {
                    collageActivity.openTextFragment();
                }
                if(WorkSpace.collageActivity!=null) {
                    if (isText) {
                        WorkSpace.collageActivity.openTextFragment();
                    }
                }

                SpiralActivity spiralActivity = WorkSpace.spiralActivity;
                if(spiralActivity!=null) {
                    if (isText) {
                        spiralActivity.openTextEditor();
                    }
                }

                // SimpleOnGestureListener returns false here, so onTouchEvent still processes the
                // double-tap event itself.
                return super.onDoubleTap(event);
            }
        });

    }
}
