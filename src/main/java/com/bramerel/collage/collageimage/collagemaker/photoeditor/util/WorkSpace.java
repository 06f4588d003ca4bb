/*
 * Static state shared across the editing screens. It holds the current activities, screen and grid
 * sizes, the chosen effect, background and border, the images in each grid cell, the sticker
 * container, and style settings. It also has a few helpers that work on that state. Other classes
 * read and write the fields directly, and nothing here resets them, so values stay until a caller
 * changes them. createShadowBitmap, isTabletDevice and toggleSoftKeyboard depend only on their
 * arguments. deactivateAllStickers works on workspaceLayout.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.CollageActivityNew;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.activity.SpiralActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.GridImagesView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.classes.StickerImageView;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;

public class WorkSpace {
    /**
     * These activity references stay null until another class assigns them, so readers must check
     * for null.
     */
    public static SpiralActivity spiralActivity = null;
    public static EditorBaseActivityHolder editorHolder = null;
    public static CollageActivityNew collageActivity = null;
    public static int screenWidth, screenHeight;
    public static int gridPadding, cellWidth, cellHeight;

    static {
        new Fragment();
    }

    public static int gridNumber = 0;
    public static int selectedBackground = 0;
    /**
     * Holds 19 effect drawables. selectedEffectIndex starts at -1, which is outside the array, so
     * it must be set before it is used as an index.
     */
    public static final int[] effectResourceIds = {
            R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3, R.drawable.effect_4,
            R.drawable.effect_5, R.drawable.effect_6, R.drawable.effect_7, R.drawable.effect_8, R.drawable.effect_9, R.drawable.effect_10,
            R.drawable.effect_11, R.drawable.effect_12, R.drawable.effect_13, R.drawable.effect_14, R.drawable.effect_15, R.drawable.effect_16,
            R.drawable.effect_17, R.drawable.effect_18, R.drawable.effect_19
    };
    public static int selectedEffectIndex = -1;
    public static Bitmap workBitmap = null;
    /**
     * -1 names no frame: setCustomBorderId(-1) clears the border.
     */
    public static int borderFrameIndex = -1;
    public static float cornerRadius = 0;
    public static StickerImageView activeSticker = null;
    public static boolean isAdShown = false;
    public static Fragment currentFragment = null;

    /**
     * Returns a new bitmap the same size as src. First the blurred alpha mask of src is drawn in
     * opaque black, then src is drawn on top at 0,0. The output is not enlarged, so any blur that
     * spreads past the edges of src is clipped. The temporary mask is recycled, but src is not.
     */
    public static Bitmap createShadowBitmap(Bitmap src, float shadowRadius) {
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


        BlurMaskFilter filter = new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL);
        Paint shadowPaint = new Paint();
        shadowPaint.setMaskFilter(filter);

        int[] offsetXY = new int[2];
        // Blurring makes the extracted mask larger than src. offsetXY receives the position of its
        // top-left corner relative to src, and that position is negative when the blur adds a
        // margin.
        Bitmap shadow = src.extractAlpha(shadowPaint, offsetXY);
        Paint shadowPaint2 = new Paint();
        // Draw the blurred alpha mask in black as the shadow
        shadowPaint2.setColor(0xFF000000);
        canvas.drawBitmap(shadow, offsetXY[0], offsetXY[1], shadowPaint2);
        shadow.recycle();

        // Draw the original bitmap on top of the shadow
        canvas.drawBitmap(src, 0, 0, null);

        return output;
    }

    public static String[] fontFiles = {"Acme.ttf", "Anton.ttf", "Caveat.ttf", "FredokaOne.ttf", "IMFellFrenchCanonSC.ttf", "Lobster.ttf", "PlayfairDisplay.ttf", "Raleway.ttf", "Sacramento.ttf", "Satisfy.ttf", "SpecialElite.ttf", "ZillaSlabHighlight.ttf"};
    public static int collageHeight = 0;
    /**
     * Twelve slots, one for each grid cell and matching gridUris, so cell indexes must stay below
     * 12.
     */
    public static Bitmap[] gridBitmaps = new Bitmap[12];
    public static Uri[] gridUris = new Uri[12];
    public static RelativeLayout workspaceLayout = null;
    /**
     * With the default lineWidthScale, this ratio gives a touch band of 0.02 × 640 = 12.8 px
     * around the divider lines.
     */
    public static float borderWidthRatio = 0.02f;
    public static int defaultCollageSide = 0;
    /**
     * Colors packed as ARGB ints and written in signed decimal.
     */
    public static final int[] colorPalette = new int[]{
            -1, -2500135, -5723992, -11250604, -14277082, -16777216, -6094848, -65536,
            -43776, -29696, -23808, -25009, -12439, -256, -107, -3342545,
            -7667968, -16727803, -16017354, -16752098, -16758223, -10431616, -9708289, -16661505,
            -16741633, -16750849, -16761157, -16766287, -12255007, -12451712, -10747726, -6408449,
            -4325145, -3538782, -49447, -53388, -37999, -29256, -8820409, -9948416,
            -12574976
    };
    public static float shadowRadius = 0.0f;
    /**
     * Pixels of touch band per unit of border ratio around a grid's divider lines.
     */
    public static float lineWidthScale = 640.0f;
    /**
     * The box a new sticker is fitted into, in pixels.
     */
    public static float stickerMaxWidth = 300.0f, stickerMaxHeight = 300.0f;
    public static int collageWidth = 0;

    public static GridImagesView gridImagesView = null;

    /**
     * Masks screenLayout down to its size bits. XLARGE is the largest size value, so the >= test
     * matches only that size.
     */
    public static boolean isTabletDevice(Context context){
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Sets every direct child that is a StickerImageView to inactive. Deeper descendants and other
     * views are not touched. A null or empty layout returns immediately.
     */
    public static void deactivateAllStickers() {
        if (workspaceLayout == null || workspaceLayout.getChildCount() == 0)
            return;
        for (int i = 0; i < workspaceLayout.getChildCount(); i++) {
            View child = workspaceLayout.getChildAt(i);
            if (child instanceof StickerImageView) {
                ((StickerImageView) child).setActive(false);
            }
        }
    }

    public static String facebookUrl = "https://www.facebook.com/examplepage/";
    public static String siteUrl = "https://sites.google.com/view/examplesite/home";
    public static String supportEmail = "contact@mail.example";


    /**
     * A null view does nothing. Showing uses SHOW_IMPLICIT, which the system may ignore. Hiding
     * uses the view's window token, so the view must be attached to a window.
     */
    public static void toggleSoftKeyboard(Activity activity, View ed, boolean showInput) {
        if (ed == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (showInput) {
            imm.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
        }
    }

    public static String configKey = "data_configapp";
    public static String configUserKey = "data_configapp_u";
}
