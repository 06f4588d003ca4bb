/*
 * Lays out a fancy grid as one CustomImageView per cell inside layerImages, with the cells kept as
 * fractions and turned into pixel margins by refreshMe whenever the grid, size or border changes.
 * setGridNumber must run first, since it builds the cells and views; setSize and setLineThickness
 * only lay them out again. Each touch gesture picks its cell on ACTION_DOWN, and every event of
 * that gesture is passed to that cell's view.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.fragment.StickerFragmentNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideApp;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.GlideRequest;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid view of the fancy grids (tabs 256 to 319): one picture fills the collage and 1 to 4
 * pictures sit over it in a row or column along one side. Fancy grid n has n % 4 + 1 insets, along
 * the bottom, top, left or right side for n / 4 % 4 = 0, 1, 2 or 3. The cells have no lines to
 * drag; the border sets their spacing.
 */
public class GridImagesViewFancy extends GridImagesView {
    /**
     * Fractions of the view, read by the same index as _imageViews and WorkSpace.gridUris; both
     * lists stay empty until setGridNumber.
     */
    List<RectF> _cells = new ArrayList<>();
    List<CustomImageView> _imageViews = new ArrayList<>();

    public GridImagesViewFancy(Context context) {
        super(context);
    }

    /**
     * The cells of fancy grid num as fractions of the view: the full cell first, then the insets.
     */
    static List<RectF> getCellsForFancyGrid(int num) {
        List<RectF> cells = new ArrayList<>();
        cells.add(new RectF(0, 0, 1, 1));
        int insets = num % 4 + 1;
        int side = num / 4 % 4;
        // Example: num 5 gives 2 insets on side 1, and gap is (1 - 0.56) / 3 ≈ 0.147, so the
        // insets span x 0.147 to 0.427 and 0.573 to 0.853, at y 0.06 to 0.34.
        float size = 0.28f;
        float gap = (1 - insets * size) / (insets + 1);
        for (int i = 0; i < insets; i++) {
            float along = gap + i * (size + gap);
            // Sides 0 and 3 put the insets 0.06 from the far edge and sides 1 and 2 put them 0.06
            // from the near edge; sides 0 and 1 run the insets along x, and sides 2 and 3 along y.
            float across = (side == 0 || side == 3) ? 1 - 0.06f - size : 0.06f;
            if (side < 2) {
                cells.add(new RectF(along, across, along + size, across + size));
            } else {
                cells.add(new RectF(across, along, across + size, along + size));
            }
        }
        return cells;
    }

    void refreshMe() {
        // Example: a 1000 × 800 view with ratio 0.02 gives a border of 16, so the full cell
        // becomes 968 × 768 at margin (16, 16).
        float border = WorkSpace.borderWidthRatio * Math.min(width, height);
        for (int i = 0; i < _cells.size() && i < _imageViews.size(); i++) {
            RectF cell = _cells.get(i);
            // Clamping at 0 stops a border wider than its cell from giving a negative size, which
            // LayoutParams would read as MATCH_PARENT or WRAP_CONTENT.
            RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams((int) Math.max(0, cell.width() * width - 2 * border),
                    (int) Math.max(0, cell.height() * height - 2 * border));
            pm.setMargins((int) (cell.left * width + border), (int) (cell.top * height + border), 0, 0);
            _imageViews.get(i).setLayoutParams(pm);
        }
    }

    @Override
    public void setGridNumber(int num) {
        setCurrentGridNumber(num);
        WorkSpace.gridNumber = num;
        // Fancy tabs start at 256, so the fancy index is num - 256.
        _cells = getCellsForFancyGrid(num - 256);
        layerImages.removeAllViews();
        _imageViews.clear();
        // Views are added in cell order, so the full cell is drawn first with the insets over it,
        // the same order getImageNumberAtPoint searches from the end.
        for (int i = 0; i < _cells.size(); i++) {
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
        if (num < _imageViews.size()) {
            if (uri != null) {
                GlideApp.with(mContext).asBitmap().load(uri).into(_imageViews.get(num));
            } else {
                GlideApp.with(mContext).asBitmap().load(Integer.valueOf(R.drawable.image_empty)).into(_imageViews.get(num));
            }
        }
    }

    @Override
    public void setCornerRadious(float cornerR) {
        WorkSpace.cornerRadius = cornerRadious = cornerR;
        for (CustomImageView iv : _imageViews) {
            iv.setCornerRadius(cornerR);
        }
    }

    @Override
    public void setSize(int pwidth, int pheight) {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(pwidth, pheight);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(rl);
        // The collage size is also kept in WorkSpace, where getImageNumberAtPoint reads it to turn
        // pixels into fractions.
        WorkSpace.collageWidth = pwidth;
        WorkSpace.collageHeight = pheight;
        width = pwidth;
        height = pheight;
        refreshMe();
    }

    /**
     * The topmost cell under the point: insets are over the full cell.
     */
    @Override
    int getImageNumberAtPoint(Point p) {
        // Searching from the last index lets an inset win over the full cell; in fancy grid 5 the
        // point at fractions (0.2, 0.2) lies in cells 0 and 1 and gives 1.
        for (int i = _cells.size() - 1; i >= 0; i--) {
            RectF cell = _cells.get(i);
            if (cell.contains((float) p.x / WorkSpace.collageWidth, (float) p.y / WorkSpace.collageHeight)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setLineThickness(float thickness) {
        WorkSpace.borderWidthRatio = thickness;
        lineThinkness = thickness;
        refreshMe();
    }

    /**
     * Fancy cells overlap, so they cast no shadow; only the size is kept.
     */
    @Override
    public void setShadowSize(float size) {
        WorkSpace.shadowRadius = Math.max(size, 0);
        shadowSize = Math.max(size, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Fragment currentFragment = WorkSpace.currentFragment;
        // While a fragment other than StickerFragmentNew is open, or when mDetector.onTouchEvent
        // returns true, the event is used up and no picture moves.
        if (((currentFragment != null) && (!(currentFragment instanceof StickerFragmentNew))) || mDetector.onTouchEvent(event))
            return true;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            WorkSpace.deactivateAllStickers();
            // The cell is chosen only on ACTION_DOWN and kept for the whole gesture, so a drag
            // that leaves the cell still moves that cell's picture.
            touchInNum = getImageNumberAtPoint(new Point((int) event.getX(), (int) event.getY()));
            touchInWhat = touchInNum >= 0 ? TOUCH_IN_IMAGE : TOUCH_IN_NONE;
        }
        if (touchInWhat == TOUCH_IN_IMAGE && touchInNum < _imageViews.size()) {
            _imageViews.get(touchInNum).processTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchInWhat = TOUCH_IN_NONE;
        }
        // Returning true after ACTION_DOWN keeps this view receiving the rest of the gesture.
        return true;
    }
}
