package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.FBOEditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.io.File;
import java.util.List;


/**
 * Renders the background and every overlay into an offscreen framebuffer, then draws that texture
 * onto the screen through the framebuffer overlay.
 */
public class CollageEditorBaseHelper extends PhotoEditorBaseHelper {
   public CollageEditorBaseHelper(EditorBaseActivityHolder holder) {
      super(holder);
   }

   @Override
   protected void createSurface(EditorBaseGLSV glsv) {
      // The given surface is ignored; this helper always renders through its own FBO surface.
      super.createSurface(new CollageEditorBaseHelper.EditorGLSV(this.activity, this));
   }

   /**
    * Surface whose frames are built in an offscreen texture on texture unit 7 and then copied to
    * the default framebuffer: the framebuffer editor.
    */
   class EditorGLSV extends FBOEditorBaseGLSV implements GLSurfaceView.Renderer, MultiTouchController.MultiTouchObjectCanvas {

      public EditorGLSV(Context context, GLSVListener listener) {
         super(context, listener);
         // The offscreen texture is created on unit 7 (GL_TEXTURE7) in onSurfaceChanged.
         this.fboTextureUnit = 7;
         this.textTextureUnit = 8;
      }

      @Override
      public void addOverlays(final File[] files) {
         // Runs on the GL renderer thread, where GL calls for the new overlays are valid.
         this.queueEvent(new Runnable() {
            @Override
            public void run() {
               File[] imageFiles = files;
               // A null array adds nothing.
               if (imageFiles != null) {
                  int length = imageFiles.length;

                  for(int i = 0; i < length; ++i) {
                     // The current list size becomes the new overlay's index. With 2 overlays and
                     // 3 files, the new ones get 2, 3 and 4.
                     FBOOverlay overlay = new FBOOverlay(imageFiles[i].getAbsolutePath(), 0, (int)EditorGLSV.this.surfaceWidth, (int)EditorGLSV.this.surfaceHeight, EditorGLSV.this.overlays.size(), 1);
                     EditorGLSV.this.overlays.add(overlay);
                  }

               }
            }
         });
      }

      @Override
      public Overlay findOverlayAt(MultiTouchController.PointInfo info) {
         // Lookup order is text, then stickers if a sticker manager exists, then the first
         // overlay. A touch therefore always selects something, and an empty overlay list throws
         // here.
         Overlay overlay = this.textManager.findOverlayAt(info);
         if (overlay == null && this.stickerManager != null) {
            overlay = this.stickerManager.findOverlayAt(info);
         }

         if (overlay == null) {
            overlay = (Overlay)this.overlays.get(0);
         }

         // The listener is told and a render requested only when the selection actually changes.
         if (overlay != this.selectedOverlay) {
            this.selectedOverlay = overlay;
            this.listener.onOverlaySelected(overlay);
            this.requestRender();
         }

         return overlay;
      }
   }
}
