/*
 * Lays out a simple collage as one image view per grid cell, with cell margins derived from
 * fractional divider lines, and lets the user drag those lines, pass touches to a cell's image
 * view, or move stickers. setGridNumber builds the cell and line lists and their views. refreshMe
 * turns each cell's computed margins into layout params and redraws the shadow layer. A down event
 * picks the target and stores it in touchInWhat and touchInNum, and later move and up events go to
 * that target. The pixel size, border ratio, corner radius and shadow radius live in WorkSpace
 * statics, which the hit tests, margin math and shadow drawing all read.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.StickerFragmentNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.util.ArrayList;
import java.util.List;

public class GridImagesViewSimple extends GridImagesView {
    /**
     * Cell descriptions for the current grid. Cell i is shown by the view at index i in
     * _imageViews, and refreshMe relies on that pairing.
     */
    List _images = null;
    /**
     * Vertical dividers. Each varp is an x position as a fraction of collageWidth, and their
     * startp/endp index into _hLines.
     */
    List _vLines = null;
    /**
     * Horizontal dividers. Each varp is a y position as a fraction of collageHeight, and their
     * startp/endp index into _vLines.
     */
    List _hLines = null;
    /**
     * One CustomImageView per cell, rebuilt by setGridNumber and also added to layerImages.
     */
    List _imageViews = new ArrayList();

    public GridImagesViewSimple(Context gcontext) {
        super(gcontext);
    }

    /**
     * Returns the index of the horizontal line whose touch band contains p, or -1. Lines store
     * varp as a fraction of the view size; collageWidth and collageHeight hold the pixel
     * width and height stored by setSize. The band is varp*height ± lthick, and horizontally spans
     * between the vertical lines named by startp/endp, or the full edge when these are negative.
     * With height 800, varp 0.5 and lthick 10, the band is y 390..410, both ends exclusive.
     */
    private int getHLineNumberAtPoint(Point p) {
        int topb, endb, leftb, rightb;
        // The 0.02 floor keeps the grab band from shrinking when the border ratio is zero or very
        // small.
        float lthick = WorkSpace.lineWidthScale * Math.max(WorkSpace.borderWidthRatio, 0.02F);
        if (_hLines == null)
            return (-1);
        for (int i = 0; i < _hLines.size(); i++) {
            LineDescription la = (LineDescription) _hLines.get(i);
            topb = (int) (la.varp * WorkSpace.collageHeight - lthick);
            leftb = (la.startp >= 0) ? (int) (((LineDescription) _vLines.get(la.startp)).varp * WorkSpace.collageWidth) : 0;
            endb = (int) (la.varp * WorkSpace.collageHeight + lthick);
            rightb = (la.endp >= 0) ? (int) (((LineDescription) _vLines.get(la.endp)).varp * WorkSpace.collageWidth) : WorkSpace.collageWidth;
            if ((p.x > leftb) && (p.x < rightb))
                if ((p.y > topb) && (p.y < endb))
                    return (i);
        }
        return (-1);
    }

    /**
     * Mirrors getHLineNumberAtPoint for vertical lines. The band is varp*collageWidth ± lthick in
     * x and spans y between the horizontal lines named by startp/endp, or the full height when
     * these are negative. The first match in list order wins. With width 1000, varp 0.3 and lthick
     * 10, x must lie strictly between 290 and 310.
     */
    private int getVLineNumberAtPoint(Point p) {
        int topb, endb, leftb, rightb;
        float lthick = WorkSpace.lineWidthScale * Math.max(WorkSpace.borderWidthRatio, 0.02F);
        if (_vLines == null)
            return (-1);
        for (int i = 0; i < _vLines.size(); i++) {
            LineDescription la = (LineDescription) _vLines.get(i);
            leftb = (int) (la.varp * WorkSpace.collageWidth - lthick);
            topb = (la.startp >= 0) ? (int) (((LineDescription) _hLines.get(la.startp)).varp * WorkSpace.collageHeight) : 0;
            rightb = (int) (la.varp * WorkSpace.collageWidth + lthick);
            endb = (la.endp >= 0) ? (int) (((LineDescription) _hLines.get(la.endp)).varp * WorkSpace.collageHeight) : WorkSpace.collageHeight;
            if ((p.x > leftb) && (p.x < rightb))
                if ((p.y > topb) && (p.y < endb))
                    return (i);
        }
        return (-1);
    }

    /**
     * Drags horizontal line touchInNum by the y distance since the last event, as a fraction of
     * collageHeight. With height 800, a previous y of 400, topm 440 and varp 0.5, the new varp is
     * 0.5 + 40/800 = 0.55. The move stands only if calcRealMargins accepts it for every cell; the
     * first rejection restores the old varp. refreshMe then recomputes the margins from the
     * restored line.
     */
    private void resetCurrHLine(float leftm, float topm) {
        float vsv = ((LineDescription) _hLines.get(touchInNum)).varp;
        float fnewV = (topm - mPrevMoveY) / WorkSpace.collageHeight + vsv;
        ((LineDescription) _hLines.get(touchInNum)).varp = fnewV;
        for (int i = 0; i < _images.size(); i++)
            if (((ImageDescription) _images.get(i)).calcRealMargins(WorkSpace.collageWidth, WorkSpace.collageHeight, WorkSpace.borderWidthRatio, _vLines, _hLines) == false) {
                ((LineDescription) _hLines.get(touchInNum)).varp = vsv;
                refreshMe();
                return;
            }
        refreshMe();
    }

    /**
     * Same as resetCurrHLine, but for vertical line touchInNum, using the x distance since the
     * last event over collageWidth.
     */
    private void resetCurrVLine(float leftm, float topm) {
        float vsv = ((LineDescription) _vLines.get(touchInNum)).varp;
        float fnewV = (leftm - mPrevMoveX) / WorkSpace.collageWidth + vsv;
        ((LineDescription) _vLines.get(touchInNum)).varp = fnewV;
        for (int i = 0; i < _images.size(); i++)
            if (((ImageDescription) _images.get(i)).calcRealMargins(WorkSpace.collageWidth, WorkSpace.collageHeight, WorkSpace.borderWidthRatio, _vLines, _hLines) == false) {
                ((LineDescription) _vLines.get(touchInNum)).varp = vsv;
                refreshMe();
                return;
            }
        refreshMe();
    }

    @Override
    public int getCollageHeight() {
        return (height);
    }

    @Override
    public int getCollageWidth() {
        return (width);
    }

    @Override
    public float getCornerRadious() {
        return (cornerRadious);
    }

    @Override
    public int getGridNumber() {
        return (gridNumber);
    }

    /**
     * Returns the first cell in list order whose interior strictly contains p, or -1. Margins are
     * pixel distances from each edge, so with collageWidth 1000, fLeftM 0 and fRightM 505 the cell
     * spans x 0..495, both ends excluded.
     */
    @Override
    int getImageNumberAtPoint(Point p) {
        if (_images == null)
            return (-1);
        for (int i = 0; i < _images.size(); i++) {
            ImageDescription la = (ImageDescription) _images.get(i);
            if ((p.x > la.fLeftM) && (p.x < WorkSpace.collageWidth - la.fRightM))
                if ((p.y > la.fTopM) && (p.y < WorkSpace.collageHeight - la.fBottomM))
                    return (i);
        }
        return (-1);
    }

    @Override
    public float getLineThinkness() {
        return (lineThinkness);
    }

    @Override
    public float getShadowSize() {
        return (shadowSize);
    }

    /**
     * Listener callback that hands the event to the superclass's onTouchEvent, so the routing in
     * this class's override is not used for it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    // touchInWhat: 0 none, 1 vertical line, 2 horizontal line, 3 image, 4 sticker
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While any fragment other than the sticker fragment is current, touches are consumed with
        // no effect. Otherwise mDetector gets first claim on the event.
        Fragment currentFragment = WorkSpace.currentFragment;
        if (((currentFragment != null) && (!(currentFragment instanceof StickerFragmentNew))) || mDetector.onTouchEvent(event))
            return true;

        int fc = event.getPointerCount();
        switch (event.getAction()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
            case MotionEvent.ACTION_DOWN:
                WorkSpace.deactivateAllStickers();
                // Two pointers inside the same cell send the gesture to that cell's image;
                // otherwise touchInWhat is left unchanged.
                if (fc >= 2) {
                    Point ptest = new Point((int) event.getX(0), (int) event.getY(0));
                    int nest = getImageNumberAtPoint(ptest);
                    ptest.set((int) event.getX(1), (int) event.getY(1));
                    int nest2 = getImageNumberAtPoint(ptest);
                    if ((nest >= 0) && (nest == nest2)) {
                        touchInWhat = 3;
                        touchInNum = nest;
                    }
                } else {
                    mPrevMoveX = (int) event.getX();
                    mPrevMoveY = (int) event.getY();
                    Point pdum = new Point(mPrevMoveX, mPrevMoveY);
                    // Hit-test priority is sticker, vertical line, horizontal line, then image, so
                    // a point in a line band that is also inside a cell grabs the line.
                    int nest = getStickerNumberAtPoint(pdum);
                    if (nest >= 0) {
                        touchInWhat = 4;
                        touchInNum = nest;
                    } else {
                        nest = getVLineNumberAtPoint(pdum);
                        if (nest >= 0) {
                            touchInWhat = 1;
                            touchInNum = nest;
                            refreshMe();
                            for (CustomImageView iv : (List<CustomImageView>) _imageViews)
                                iv.scaleImageToFitFrame();
                        } else {
                            nest = getHLineNumberAtPoint(pdum);
                            if (nest >= 0) {
                                touchInWhat = 2;
                                touchInNum = nest;
                                refreshMe();
                                for (CustomImageView iv : (List<CustomImageView>) _imageViews)
                                    iv.scaleImageToFitFrame();
                            } else {
                                nest = getImageNumberAtPoint(pdum);
                                if (nest >= 0) {
                                    touchInWhat = 3;
                                    touchInNum = nest;
                                } else
                                    touchInWhat = 0;
                                // touchInNum becomes -1 when nothing was hit.
                                touchInNum = nest;
                            }
                        }
                    }
                }
                switch (touchInWhat) {
                    case 3:
                        ((CustomImageView) _imageViews.get(touchInNum)).processTouchEvent(event);
                        break;
                    case 1:
                    case 2:
                        break;
                    // Prepares the sticker drag from the down event before movingCurrSticker is
                    // called below.
                    case 4: {
                        initMovingCurrSticker(event);
                        break;
                    }
                }
                // After a single-pointer down, mPrevMoveX/Y were just set from this same event, so
                // a grabbed line moves by less than a pixel: only the fraction dropped by the int
                // cast.
                if (touchInWhat == 3)
                    ((CustomImageView) _imageViews.get(touchInNum)).processTouchEvent(event);
                else if (touchInWhat == 1) {
                    resetCurrVLine(event.getX(), event.getY());
                    refreshMe();
                    for (CustomImageView iv : (List<CustomImageView>) _imageViews)
                        iv.scaleImageToFitFrame();
                } else if (touchInWhat == 2) {
                    resetCurrHLine(event.getX(), event.getY());
                    refreshMe();
                    for (CustomImageView iv : (List<CustomImageView>) _imageViews)
                        iv.scaleImageToFitFrame();
                } else if (touchInWhat == 4) {
                    movingCurrSticker(event);
                }
                // Stored after handling so the next ACTION_MOVE delta is measured from this event.
                mPrevMoveX = (int) event.getX();
                mPrevMoveY = (int) event.getY();
                return (true);

            case MotionEvent.ACTION_MOVE:
                if (touchInWhat == 3) {
                    // Skips the image when touchInNum is no longer a valid view index, for example
                    // after setGridNumber built fewer views.
                    if (_imageViews.size() > touchInNum)
                        ((CustomImageView) _imageViews.get(touchInNum)).processTouchEvent(event);
                } else if (touchInWhat == 1) {
                    resetCurrVLine(event.getX(), event.getY());
                    refreshMe();
                    for (CustomImageView iv : (List<CustomImageView>) _imageViews)
                        iv.scaleImageToFitFrame();
                } else if (touchInWhat == 2) {
                    resetCurrHLine(event.getX(), event.getY());
                    refreshMe();
                    for (CustomImageView iv : (List<CustomImageView>) _imageViews)
                        iv.scaleImageToFitFrame();
                } else if (touchInWhat == 4) {
                    movingCurrSticker(event);
                }
                mPrevMoveX = (int) event.getX();
                mPrevMoveY = (int) event.getY();
                return (true);

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_UP:
                if (touchInWhat == 3) {
                    if (_imageViews.size() > touchInNum)
                        ((CustomImageView) _imageViews.get(touchInNum)).processTouchEvent(event);
                } else if (touchInWhat == 1) {
                    resetCurrVLine(event.getX(), event.getY());
                    refreshMe();
                    for (CustomImageView iv : (List<CustomImageView>) _imageViews)
                        iv.scaleImageToFitFrame();
                } else if (touchInWhat == 2) {
                    resetCurrHLine(event.getX(), event.getY());
                    refreshMe();
                    for (CustomImageView iv : (List<CustomImageView>) _imageViews)
                        iv.scaleImageToFitFrame();
                } else if (touchInWhat == 4) {
                    movingCurrSticker(event);
                }

                // Lifting any pointer, not just the last, ends the gesture. Later moves are
                // ignored until a new down event hit-tests again.
                touchInWhat = 0;

                return true;
        }

        // Any other action, such as ACTION_CANCEL, is consumed without changing touchInWhat.
        return true;
    }

    /**
     * Recomputes every cell's pixel margins from the lines, border ratio and collage size, then
     * applies them to MATCH_PARENT layout params so each view fills exactly its cell. _imageViews
     * must hold at least as many entries as _images. The calcRealMargins result is ignored here.
     */
    void refreshMe() {
        for (int i = 0; i < _images.size(); i++) {
            ImageDescription la = (ImageDescription) _images.get(i);
            CustomImageView iv = (CustomImageView) _imageViews.get(i);
            la.calcRealMargins(WorkSpace.collageWidth, WorkSpace.collageHeight, WorkSpace.borderWidthRatio, _vLines, _hLines);
            RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pm.setMargins((int) la.fLeftM, (int) la.fTopM, (int) la.fRightM, (int) la.fBottomM);
            iv.setLayoutParams(pm);
        }
        if (WorkSpace.shadowRadius > 0)
            resetShadow();
    }

    /**
     * Draws each cell as a grey rounded rectangle into a 200×200 bitmap and turns it into a shadow
     * with WorkSpace.createShadowBitmap. That bitmap becomes layerShadow's background, which
     * stretches it back over the layer. With collageWidth 1000, sdx is 0.2, so an fLeftM of 100
     * maps to x 20.
     */
    void resetShadow() {

        float sdx = 200 / (float) WorkSpace.collageWidth; //scaling x
        float sdy = 200 / (float) WorkSpace.collageHeight;   //scaling y

        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        RectF rf;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff7C7C7C);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < _images.size(); i++) {
            rf = new RectF(sdx * ((ImageDescription) _images.get(i)).fLeftM, sdy * ((ImageDescription) _images.get(i)).fTopM, 200 - (sdx * ((ImageDescription) _images.get(i)).fRightM), 200 - (sdy * ((ImageDescription) _images.get(i)).fBottomM));
            // WorkSpace.cornerRadius (set in setCornerRadious) is scaled per axis like the
            // cells.
            canvas.drawRoundRect(rf, WorkSpace.cornerRadius * sdx, WorkSpace.cornerRadius * sdy, paint);
        }

        Bitmap bitmapShadow = WorkSpace.createShadowBitmap(bmp, WorkSpace.shadowRadius);
        layerShadow.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmapShadow));
    }

    @Override
    public void setCornerRadious(float cornerR) {
        // Also written to WorkSpace.cornerRadius because resetShadow reads the radius from there.
        WorkSpace.cornerRadius = cornerRadious = cornerR;
        // Pushes the new radius to every view and redraws the shadow so the change shows at once.
        if (_imageViews != null) {
            for (CustomImageView iv : (List<CustomImageView>) _imageViews)
                iv.setCornerRadius(WorkSpace.cornerRadius);
        }
        if (WorkSpace.shadowRadius > 0)
            resetShadow();
    }

    @Override
    public void setGridNumber(int num) {
        // Builds fresh views that load WorkSpace.gridUris[i], which needs an entry per cell. Both
        // layerImages and _imageViews are cleared first so view i lines up with cell i. refreshMe
        // must come after the views exist, and setCornerRadious then reapplies the stored radius
        // to the new views.
        this.setCurrentGridNumber(num);
        WorkSpace.gridNumber = num;
        gridNumber = num;
        _images = ImageDescription.getImagesForSimpleGrid(num);
        _vLines = LineDescription.getVLinesForSimpleGrid(WorkSpace.gridNumber);
        _hLines = LineDescription.getHLinesForSimpleGrid(WorkSpace.gridNumber);
        layerImages.removeAllViews();
        _imageViews.clear();
        for (int i = 0; (_images == null) || (i < _images.size()); i++) {
            CustomImageView ivx = new CustomImageView(getContext());
            GlideRequest<Bitmap> ltCreator = GlideApp.with(mContext).asBitmap().load(WorkSpace.gridUris[i]);
            ltCreator.placeholder(R.drawable.image_empty);
            ltCreator.into(ivx);
            _imageViews.add(ivx);
            layerImages.addView(ivx);
        }

        refreshMe();
        setCornerRadious(WorkSpace.cornerRadius);
    }

    @Override
    public void setImageBitmap(Uri uri, int num) {
        // An index with no view is ignored, and a null uri loads the empty-image placeholder.
        if (num < _imageViews.size()) {
            if (uri != null) {
                GlideApp.with(mContext).asBitmap().load(uri).into(((CustomImageView) _imageViews.get(num)));
            } else {
                GlideApp.with(mContext).asBitmap().load(Integer.valueOf(R.drawable.image_empty)).into(((CustomImageView) _imageViews.get(num)));
            }
        }
    }

    @Override
    public void setLineThickness(float lthick) {
        // The border ratio feeds both calcRealMargins and the line grab band, so changing it moves
        // cell edges and hit areas.
        WorkSpace.borderWidthRatio = lthick;
        lineThinkness = lthick;
        refreshMe();
        for (CustomImageView iv : (List<CustomImageView>) _imageViews)
            iv.scaleImageToFitFrame();
    }

    @Override
    public void setShadowSize(float shadowsize) {
        // Zero or negative turns the shadow off and clears the layer's background.
        if (shadowsize <= 0) {
            WorkSpace.shadowRadius = 0;
            layerShadow.setBackgroundDrawable(null);
            shadowSize = 0;
            return;
        }
        // Set before resetShadow, which reads the radius from WorkSpace.
        WorkSpace.shadowRadius = shadowsize;
        resetShadow();
        shadowSize = shadowsize;
    }

    @Override
    public void setSize(int pwidth, int pheight) {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(pwidth, pheight);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(rl);
        // The WorkSpace copies feed the hit tests, margin math and shadow scaling; the fields back
        // the getters.
        WorkSpace.collageWidth = pwidth;
        WorkSpace.collageHeight = pheight;
        width = pwidth;
        height = pheight;
        refreshMe();
    }
}
