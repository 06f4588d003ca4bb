/*
 * Abstract collage canvas that stacks four full-size child layers (background, shadow, images,
 * border) with a watermark badge on top, and turns single taps on grid cells into callbacks on the
 * hosting context. Subclasses supply the grid geometry: cell hit-testing, cell images, size,
 * corner radius, line thickness and shadow. Background and border settings are split between
 * fields here and static selections in WorkSpace, which the tap handler also reads.
 * getContentBitmap renders the whole stack into a new bitmap of any requested size.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.WorkSpace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class GridImagesView extends RelativeLayout implements View.OnTouchListener {

   public Bitmap customBorderBitmap;
   public List stickerImageViews;
   ImageView imWatermark;
   RelativeLayout layerBackground;
   RelativeLayout layerBorder;
   RelativeLayout layerShadow;
   int mPrevMoveX;
   int mPrevMoveY;
   Context mContext;
   GestureDetector mDetector;
   OnGridImagesViewListener mCallbackListener;
   /**
    * Holds one of the TOUCH_IN_* constants below; touchInNum is the index of the touched item of
    * that kind.
    */
   int touchInNum;
   int touchInWhat;
   RelativeLayout layerImages;

   /**
    * Current background colour; -1 paired with a non-null backgroundDrawable marks a drawable
    * background (see setDrawableBackground).
    */
   int color = Color.WHITE;
   int colorOpacity = 255;
   int customBackgroundImageId = -1;
   Drawable backgroundDrawable = null;
   int customBorderId = -1;
   public int width = 0;
   public int height = 0;
   public int gridNumber = 0;
   public float cornerRadious = (float) 0.0;
   public float shadowSize = (float) 0.0;
/**
 * Default line thickness is a fraction, not pixels.
 */
public float lineThinkness = (float) 0.02;

    static final int TOUCH_IN_NONE = 0;
    static final int TOUCH_IN_VLINE = 1;
    static final int TOUCH_IN_HLINE = 2;
    static final int TOUCH_IN_IMAGE = 3;
    static final int TOUCH_IN_STICKER = 4;

   /**
    * The context must implement OnGridImagesViewListener or the cast throws ClassCastException.
    * Only this constructor calls initMe, which creates the layers, watermark and gesture detector.
    */
   public GridImagesView(Context context) {
      super(context);

      mContext = context;
      stickerImageViews = new ArrayList<>();
      touchInWhat = TOUCH_IN_NONE;
      touchInNum = 0;

      mCallbackListener = (OnGridImagesViewListener) context;

      initMe();
   }

   public GridImagesView(Context context, AttributeSet attr) {
      super(context, attr);

      mContext = context;
      stickerImageViews = new ArrayList<>();
      touchInWhat = TOUCH_IN_NONE;
      touchInNum = 0;

      mCallbackListener = (OnGridImagesViewListener) context;
   }

   public GridImagesView(Context context, AttributeSet attr, int defStyle) {
      super(context, attr, defStyle);

      mContext = context;
      stickerImageViews = new ArrayList<>();
      touchInWhat = TOUCH_IN_NONE;
      touchInNum = 0;

      mCallbackListener = (OnGridImagesViewListener) context;
   }

   /**
    * Scales only the alpha channel and keeps RGB. For example opaque white (alpha 255) with factor
    * 0.5 gives round(127.5) = 128 alpha.
    */
   @ColorInt
   public static int adjustAlpha (@ColorInt int color, float factor) {
      int alpha = Math.round(Color.alpha(color) * factor);
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      return Color.argb(alpha, red, green, blue);
   }

   public void changeIconWatermark(boolean isPurchased) {
      if(imWatermark != null) imWatermark.setImageResource(isPurchased ? R.drawable.ic_remove_watermark : R.drawable.ic_watermark);
   }

   /**
    * Forces the unpurchased watermark icon, then draws the view through a scaled canvas. A
    * 540-pixel-wide view exported at 1080 gets scaleX 2.0, so the layout is enlarged rather than
    * re-laid out. The local bitmap keeps a strong reference, so reference.get() cannot be null
    * here.
    */
   public Bitmap getContentBitmap(int targetWidth, int targetHeight) {
      changeIconWatermark(false);
      invalidate();
      float scaleX = (float) targetWidth / getWidth();
      float scaleY = (float) targetHeight / getHeight();
      Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
      WeakReference<Bitmap> reference = new WeakReference<>(bitmap);
      Canvas canvas = new Canvas(reference.get());
      canvas.scale(scaleX, scaleY);
      draw(canvas);
      return bitmap;
   }

   public abstract void setGridNumber(int grid);
   public abstract void setImageBitmap(Uri uri, int num);

   public abstract void setCornerRadious(float cornerRadious);
   public abstract void setSize(int width, int height);
   abstract int getImageNumberAtPoint(Point pointTouch);
   /**
    * Default sticker hooks: -1 means no sticker at the point, and the move hooks do nothing unless
    * a subclass overrides them.
    */
   int getStickerNumberAtPoint(Point pointTouch) { return -1; }
   void initMovingCurrSticker(MotionEvent event) {}
   void movingCurrSticker(MotionEvent event) {}

   /**
    * Children are added in drawing order, so the background is at the bottom, the border above the
    * images, and the watermark above everything. All four layers share one MATCH_PARENT params
    * object.
    */
   void initMe() {
      setOnTouchListener(this);
      layerBackground = new RelativeLayout(getContext());
      layerShadow = new RelativeLayout(getContext());
      layerImages = new RelativeLayout(getContext());
      layerBorder = new RelativeLayout(getContext());
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      layerBackground.setLayoutParams(params);
      addView(layerBackground);
      layerShadow.setLayoutParams(params);
      addView(layerShadow);
      layerImages.setLayoutParams(params);
      addView(layerImages);
      layerBorder.setLayoutParams(params);
      addView(layerBorder);

      // watermark badge in the bottom start corner
      imWatermark = new ImageView(getContext());
      RelativeLayout.LayoutParams watermarkParams = new RelativeLayout.LayoutParams(MyUtils.dpToPx(mContext, 105),
            MyUtils.dpToPx(mContext, 30));
      watermarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      watermarkParams.addRule(RelativeLayout.ALIGN_PARENT_START);
      int margin = MyUtils.dpToPx(mContext, 16);
      watermarkParams.setMargins(margin, margin, margin, margin);
      imWatermark.setLayoutParams(watermarkParams);
      imWatermark.setImageResource(R.drawable.ic_remove_watermark);
      // The badge is attached only when the app is not purchased, and tapping it hides it for this
      // view.
      if(!MyUtils.isAppPurchased()) {
         addView(imWatermark);
         imWatermark.setOnClickListener(view -> imWatermark.setVisibility(View.GONE));
      }

      mDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onDoubleTap(MotionEvent event) {
            return super.onDoubleTap(event);
         }

         @Override
         public boolean onSingleTapConfirmed(MotionEvent event) {
            // While a sticker is active, taps go to the sticker and never to the grid.
            if(WorkSpace.activeSticker != null) return false;
            Point point = new Point((int) event.getX(), (int) event.getY());
            int imageNumber = getImageNumberAtPoint(point);
            if(imageNumber >= 0) {
               Uri[] imageUris = WorkSpace.gridUris;
               // A cell index beyond the length of WorkSpace.gridUris is ignored, so a grid with
               // more cells than URIs ignores taps on those extra cells.
               if(imageUris.length > imageNumber) {
                  // empty cell asks for an image, filled cell opens the popup menu
                  if(imageUris[imageNumber] == null) {
                     try {
                        mCallbackListener.onRequestImage(imageNumber);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  } else {
                     mCallbackListener.onRequestPopupMenu(imageNumber, point);
                  }
               }
            }
            return super.onSingleTapConfirmed(event);
         }
      });
   }

   public abstract void setLineThickness(float thickness);
public abstract void setShadowSize(float size);


   /**
    * progress is on a 0–255 scale; 128 on white gives factor 0.502 and alpha 128. The stored
    * colour keeps its own RGB, and only colorOpacity records the new value.
    */
   public void setBackgroundColorOpacity(int progress) {
      // -1 together with a set drawable marks a drawable background (setDrawableBackground sets
      // both), and then the opacity is neither applied nor stored.
      if(backgroundDrawable != null && color == -1) return;
      float alpha = (float)progress / 255;
      layerBackground.setBackgroundColor(GridImagesView.adjustAlpha(color, alpha));
      colorOpacity = progress;
   }

   /**
    * Only stores the value; the background is not repainted.
    */
   public void setColorOpacity(int num) {
      this.colorOpacity = num;
   }

   public void setCurrentGridNumber(int gridNumber) {
      this.gridNumber = gridNumber;
   }

   /**
    * Out-of-range indices change nothing. A palette colour clears the effect selection but does
    * not update the color field.
    */
   public void setCustomBackgroundColorId(int i) {
      if(i >= 0 && i < WorkSpace.colorPalette.length) {
         layerBackground.setBackgroundColor(WorkSpace.colorPalette[i]);
         WorkSpace.selectedBackground = i;
         WorkSpace.selectedEffectIndex = -1;
      }
   }

   /**
    * Removes any background resource and records the effect index in WorkSpace instead of on this
    * view.
    */
   public void setCustomBackgroundImageId(int i) {
      layerBackground.setBackgroundResource(0);
      WorkSpace.selectedBackground = -1;
      WorkSpace.selectedEffectIndex = i;
   }

   /**
    * Passing null clears the border layer and the stored bitmap together.
    */
   public void setCustomBorderBitmap(Bitmap bitmap) {
      if(layerBorder == null) return;
      if(bitmap != null) {
         layerBorder.setBackground(new BitmapDrawable(getResources(), bitmap));
         customBorderBitmap = bitmap;
      } else {
         layerBorder.setBackground(null);
         customBorderBitmap = null;
      }
   }

   /**
    * Non-negative ids load asset frames synchronously, e.g. 3 loads "thumbs/frames/3.png". The
    * requested size is square at the view width, or 640 before layout when the width is still 0.
    */
   public void setCustomBorderId(int i) {
      System.out.println("i = " + i);
      if(i>=0) {
         String bkImageName = "thumbs/frames/" + i +".png";
         int resolution = getWidth();
         if(resolution ==0) resolution = 640;

         Bitmap bmImg = ImageLoader.getInstance().loadImageSync("assets://" + bkImageName, new ImageSize(resolution, resolution));
         layerBorder.setBackground(new BitmapDrawable(mContext.getResources(), bmImg));
         // The frame index is kept in borderFrameIndex.
         WorkSpace.borderFrameIndex = i;
      } else if (i == -1) {
         layerBorder.setBackgroundDrawable(null);
         WorkSpace.borderFrameIndex = i;
      }
      else {
         customBorderId = i;
      }
   }

   /**
    * The call to setBackgroundColorOpacity(255) returns at once, because color is already -1 with
    * a drawable set. A drawable background therefore never gets the opacity applied.
    */
   public void setDrawableBackground(Drawable drawable){
      if (drawable != null) {
         layerBackground.setBackground(drawable);
         WorkSpace.selectedBackground = -1;
         WorkSpace.selectedEffectIndex = -1;
         backgroundDrawable = drawable;
         color = -1;
         setBackgroundColorOpacity(255);
      }
      else{
         // The null path paints white but leaves the color field as it was.
         layerBackground.setBackgroundColor(Color.parseColor("#ffffff"));
         backgroundDrawable = null;
      }
   }

   /**
    * The full colour is applied as given, so any earlier opacity stays out of effect until
    * setBackgroundColorOpacity runs again.
    */
   public void setSelectedBackgroundColor(int i) {
      layerBackground.setBackgroundColor(i);
      backgroundDrawable = null;
      color = i;
   }

   public float getShadowSize() {
      return shadowSize;
   }

   public float getCornerRadious() {
      return cornerRadious;
   }

   public Drawable getBackgroundDrawable() {
      return this.backgroundDrawable;
   }

   public int getCustomBackgroundImageId() {
      return customBackgroundImageId;
   }

   public int getCustomBorderId() {
      return customBorderId;
   }

   public Bitmap getCustomBorderBitmap() {
      return customBorderBitmap;
   }

   public int getSelectedBackgroundColor() {
      return color;
   }

   /**
    * Returns the width and height fields, which this class only initialises to 0.
    */
   public int getCollageWidth() { return width; }

   public int getCollageHeight() { return height; }

   public int getColorOpacity() {
      return colorOpacity;
   }

   public int getGridNumber() { return gridNumber; }

   public float getLineThinkness() { return lineThinkness; }

}
