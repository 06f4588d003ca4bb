/*
 * Drives the free-form collage editor on a CollageEditorFGLSV. It starts with border and frame
 * menus only. In onReady it adds effect, text and sticker menus when the surface reports more than
 * 8 texture units, and caps the image count to fit either case. The chosen frame is kept in
 * CfManager under one preference key: it is read in the constructor and written whenever a frame
 * is picked. New images are appended as extra overlays, and overlay selections are routed to the
 * text, photo or sticker helper.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartFBorderHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartFPhotoHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect.NoEffect;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.PartFOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCollageFBaseHelper extends PhotoEditorBaseHelper {
   protected PartFBorderHelper borderHelper;
   protected PartFPhotoHelper photoHelper;

   public PhotoCollageFBaseHelper(EditorBaseActivityHolder holder) {
      super(holder);
      if (this.imageFiles.size() != 0) {
         // editorSurface is cast to CollageEditorFGLSV, so a surface given to createSurface must
         // be of that type. With no images, both helpers stay null.
         this.borderHelper = new PartFBorderHelper(holder, (CollageEditorFGLSV)this.editorSurface);
         this.photoHelper = new PartFPhotoHelper(holder, this.editorSurface);
         // The stored frame position, default 6, is used as an index into frameOperations. It is
         // written in onItemPicked.
         this.currentFrame = (IOperation)this.frameOperations.get(CfManager.getInstance().getInt("PREF_FREE_COLLAGE_FG_FRAME", 6));
      }
   }

   @Override
   protected void onItemPicked(int position) {
      // Remember the chosen frame for the next session.
      if (this.menuType == 2) {
         CfManager.getInstance().setInt("PREF_FREE_COLLAGE_FG_FRAME", position);
      }

      super.onItemPicked(position);
   }

   @Override
   protected List createMenus() {
      ArrayList menus = new ArrayList();
      // Exactly two menus are made here, and onReady checks for this count before adding the rest.
      menus.add(new Menu(this.activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));
      menus.add(new Menu(this.activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
      return menus;
   }

   @Override
   protected void onMenuItemSelected(int position) {
      int order = ((IMenu)this.menuItems.get(position)).getOrder();
      // Unlike the grid helper, this one clears the selection only for the border menu. Other
      // orders go straight to the base class.
      if (order != 2) {
         if (order != 102) {
            super.onMenuItemSelected(position);
         } else if (this.borderHelper != null) {
            this.resetSelection();
            if (this.activeHelper != null) {
               this.activeHelper.closeMenu();
            }

            this.activeHelper = this.borderHelper;
            this.activeHelper.showOverlayMenus(null);
         }
      } else {
         // After the animation the frame list becomes the visible list, with the current frame
         // preselected, or -1 if that frame is not found.
         this.runWithAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
               PhotoCollageFBaseHelper.this.currentList = PhotoCollageFBaseHelper.this.frameOperations;
               PhotoCollageFBaseHelper.this.selectedIndex = PhotoCollageFBaseHelper.this.frameOperations.indexOf(PhotoCollageFBaseHelper.this.currentFrame);
               PhotoCollageFBaseHelper.this.switchMenu(2);
            }
         });
      }

   }

   @Override
   public void onOverlaySelected(Overlay overlay) {
      PartHelper target;
      if (overlay != null) {
         if (overlay instanceof TextOverlay) {
            target = this.textHelper;
         } else if (overlay instanceof PartFOverlay) {
            target = this.photoHelper;
         } else if (overlay instanceof StickerOverlay) {
            target = this.stickerHelper;
         } else {
            target = this;
         }
      } else {
         target = this;
      }

      // The target helper's selection is cleared before the overlay is handed to the helper that
      // was active before any switch.
      target.resetSelection();
      this.activeHelper.setOverlay(overlay);
      PartHelper current = this.activeHelper;
      if (current != target) {
         if (current != null) {
            current.closeMenu();
         }

         this.activeHelper = target;
         target.showOverlayMenus(overlay);
      }

   }

   @Override
   public void changeImage(File file) {
      MyUtils.logWarning("PhotoEditorBaseHelper", "changeImage");
      // Adds the file as one more image and one more overlay on the surface, and nothing is
      // replaced. A null file or a null list is ignored.
      if (this.imageFiles != null && file != null) {
         this.imageFiles.add(file);
         this.editorSurface.addOverlays(new File[]{file});
      }

   }

   @Override
   protected void createSurface(EditorBaseGLSV glsv) {
      EditorBaseGLSV surface;
      // A surface given here is used as is, but the constructor later casts it to
      // CollageEditorFGLSV.
      if (glsv == null) {
         surface = new CollageEditorFGLSV(this.activity, this);
      } else {
         surface = glsv;
      }

      super.createSurface(surface);
   }

   @Override
   public void onReady() {
      int maxTextureUnits = this.editorSurface.getMaxTextureUnits();
      int size;
      if (maxTextureUnits > 8) {
         // Enough texture units: offer the extra effect, text and sticker menus.
         if (this.menuItems.size() == 2) {
            this.menuItems.add(new Menu(this.activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
            this.menuItems.add(new Menu(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
            this.menuItems.add(new Menu(this.activity.getString(R.string.editor_common_sticker), "thumbs/menus/menu_sticker.png", null, 9));
            this.currentList = this.menuItems;
            // The new items appear once the menu is refreshed on the UI thread.
            this.activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  PhotoCollageFBaseHelper.this.refreshMenu();
               }
            });
         }

         size = this.imageFiles.size();
         // With extras enabled, at most maxTextureUnits - 11 images are kept. For example, 16 gives
         // 5.
         maxTextureUnits -= 11;
         if (size > maxTextureUnits) {
            this.imageFiles = this.imageFiles.subList(0, maxTextureUnits);
         }
      } else {
         size = this.imageFiles.size();
         // Without extras, at most maxTextureUnits - 4 images are kept, and effects are disabled. For
         // example, 8 gives 4.
         maxTextureUnits -= 4;
         if (size > maxTextureUnits) {
            this.imageFiles = this.imageFiles.subList(0, maxTextureUnits);
         }

         // Effects are switched off only on this low-unit path, before the base setup runs.
         this.currentEffect = new NoEffect();
      }

      super.onReady();
      // After the base setup, the border helper, if one exists, restores the saved background, and
      // then the current operations are applied.
      if (this.borderHelper != null) {
         this.borderHelper.restoreBackground();
      }
      this.applyOperations();
   }
}
