/*
 * Drives the grid collage editor on a CollageEditorGLSV. It picks a start template from the
 * launching intent and builds the list of layouts in onReady, once the image count is known. It
 * then applies whatever layout or output scale the user picks from a list. Menu order 101 opens
 * the layout list, 102 hands control to the border helper, and any other order goes to the base
 * class. The image count is capped by the surface's texture units before templates are made, and
 * overlay selections are routed to the text, photo or sticker helper after the previous helper's
 * menu is closed.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.R;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.PhotoCollageBaseActivity;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartBorderHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.CollageEditorGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.resolution.IResolution;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage.PartOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCollageBaseHelper extends PhotoEditorBaseHelper {
   protected PartBorderHelper borderHelper;
   /**
    * Set in createSurface. The photo and border helpers built in the constructor both take it.
    */
   protected CollageEditorGLSV collageSurface;
   protected IOperation currentLayout;
   protected List layouts;
   protected PartPhotoHelper photoHelper;
   /**
    * Index into layouts of the starting template. It is read from the intent and reset to 0 in
    * onReady when it is out of range.
    */
   protected int templateIndex;

   public PhotoCollageBaseHelper(EditorBaseActivityHolder holder) {
      super(holder);
      // With no images, no template index is read, and neither the photo helper nor the border
      // helper is created.
      if (this.imageFiles.size() != 0) {
         if (holder.getIntent().getExtras().containsKey("INTENT_TEMPLATE_INDEX")) {
            this.templateIndex = holder.getIntent().getExtras().getInt("INTENT_TEMPLATE_INDEX");
         }

         this.initPhotoHelper();
         this.borderHelper = new PartBorderHelper(holder, this.collageSurface);
      }
   }

   @Override
   protected void onMenuItemSelected(int position) {
      IMenu menu = (IMenu)this.menuItems.get(position);
      // Any current selection is cleared before every menu action, including those passed to the
      // base class.
      this.resetSelection();
      int order = menu.getOrder();
      if (order != 101) {
         if (order != 102) {
            super.onMenuItemSelected(position);
         } else {
            if (this.activeHelper != null) {
               this.activeHelper.closeMenu();
            }

            this.activeHelper = this.borderHelper;
            this.activeHelper.showOverlayMenus(null);
         }
      } else {
         // The list swap happens only after the animation ends. selectedIndex becomes the current
         // layout's position, or -1 if that layout is not in the list.
         this.runWithAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
               PhotoCollageBaseHelper.this.currentList = PhotoCollageBaseHelper.this.layouts;
               PhotoCollageBaseHelper.this.selectedIndex = PhotoCollageBaseHelper.this.layouts.indexOf(PhotoCollageBaseHelper.this.currentLayout);
               PhotoCollageBaseHelper.this.switchMenu(101);
            }
         });
      }

   }

   @Override
   protected void onItemPicked(int position) {
      this.selectedIndex = position;
      this.updateSelection(false);
      // menuType tells which list was open: 3 holds resolutions and 101 holds layouts. Any other
      // list only gets the selection update above.
      IOperation operation = (IOperation)this.currentList.get(position);
      int menuId = this.menuType;
      if (menuId != 3) {
         if (menuId != 101) {
            return;
         }

         IOperation layout = (IOperation)this.currentList.get(position);
         this.currentLayout = layout;
         this.collageSurface.setLayout(layout);
         // After a new layout is set, the overlays are laid out again and reset before the redraw
         // is requested.
         this.collageSurface.layoutOverlays();
         this.collageSurface.resetOverlays();
         this.collageSurface.requestRender();
      } else {
         float scale = ((IResolution)operation).getScale();
         // The chosen resolution's scale is used to resize the surface so it fits the layout.
         HelperUtils.fitSurfaceToLayout(this.activity, this.collageSurface, scale);
      }

   }

   @Override
   protected List createMenus() {
      ArrayList menus = new ArrayList();
      // These orders are the ids dispatched in onMenuItemSelected. Order 5 falls through to the base
      // class.
      menus.add(new Menu(this.activity.getString(R.string.editor_collage_layout), "thumbs/menus/menu_layout.png", null, 101));
      menus.add(new Menu(this.activity.getString(R.string.editor_collage_border_bg), "thumbs/menus/menu_border.png", null, 102));
      menus.add(new Menu(this.activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
      return menus;
   }

   @Override
   protected int getBackgroundColorRes() {
      return R.color.collage_color;
   }

   protected void initPhotoHelper() {
      this.photoHelper = new PartPhotoHelper((PhotoCollageBaseActivity)this.activity, this.collageSurface, null, null);
   }

   public int getEmptyOverlayCount() {
      return this.collageSurface.getNumOfEmptyOverlays();
   }

   /**
    * True once no slot of the layout is left empty.
    */
   public boolean isFilled() {
      return this.collageSurface.getNumOfEmptyOverlays() == 0;
   }

   @Override
   public void onOverlaySelected(Overlay overlay) {
      PartHelper target;
      if (overlay != null) {
         if (overlay instanceof TextOverlay) {
            target = this.textHelper;
         } else if (overlay instanceof PartOverlay) {
            target = this.photoHelper;
            // Photo menus are shown at once, so picking another photo while the photo helper is
            // already active still refreshes them. When the active helper changes, they are shown
            // again below.
            target.showOverlayMenus(overlay);
         } else if (overlay instanceof StickerOverlay) {
            target = this.stickerHelper;
         } else {
            target = this;
         }
      } else {
         target = this;
      }

      // The overlay is handed to the helper that was active before any switch, so activeHelper
      // must be non-null here.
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

   public void addImagePaths(String[] paths) {
      this.collageSurface.fillEmptyOverlays(paths);
   }

   @Override
   public void changeImage(File file) {
      if (file != null) {
         this.collageSurface.replaceCurrentImage(file);
      }

   }

   @Override
   protected void createSurface(EditorBaseGLSV glsv) {
      // A surface passed in must be a CollageEditorGLSV, because it is cast to that type below.
      if (glsv == null) {
         glsv = new CollageEditorGLSV(this.activity, this);
      }

      this.collageSurface = (CollageEditorGLSV)glsv;
      super.createSurface(glsv);
   }

   @Override
   public void onReady() {
      int maxTextureUnits = this.collageSurface.getMaxTextureUnits();
      int size = this.imageFiles.size();
      // Caps the image count at getMaxTextureUnits() - 3. For example, 16 gives at most 13 images. A
      // value below 3 makes subList throw.
      int maxImages = maxTextureUnits - 3;
      if (size > maxImages) {
         this.imageFiles = this.imageFiles.subList(0, maxImages);
      }

      this.layouts = TemplateGenerator.createTemplates(this.imageFiles.size());
      // A layout is chosen only when none is set yet, so a later call to onReady keeps the user's
      // pick.
      if (this.currentLayout == null) {
         if (this.templateIndex >= this.layouts.size()) {
            this.templateIndex = 0;
         }

         this.currentLayout = (IOperation)this.layouts.get(this.templateIndex);
         this.collageSurface.setLayout(this.currentLayout);
      }

      super.onReady();
      // The saved background color, or the default when none is saved, is applied after the base
      // setup has run.
      int color = CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232);
      this.collageSurface.applyBackground(color);
   }

   @Override
   public void showOverlayMenus(Overlay overlay) {
      super.showOverlayMenus(overlay);
      this.collageSurface.setCurIndex(-1);
      this.collageSurface.requestRender();
   }
}
