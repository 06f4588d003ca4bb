/*
 * Replaces the editor's surface with an inner GL view that draws every overlay into an offscreen
 * framebuffer texture and then copies that texture to the screen as one full-surface quad. The
 * surface passed to createSurface is never used. onSurfaceChanged builds the framebuffer, its
 * texture and the quad overlay, so it must have run before drawOverlays, which reads framebuffer
 * and fboOverlay with no null check. Image overlays are created on the GL thread through
 * addOverlays. findOverlayAt decides which overlay a touch selects and falls back to the first
 * image overlay.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorBaseHelper extends PhotoEditorBaseHelper {
   public CollageEditorBaseHelper(EditorBaseActivityHolder holder) {
      super(holder);
   }

   @Override
   protected void createSurface(EditorBaseGLSV glsv) {
      // The given surface is ignored; this helper always renders through its own FBO surface.
      super.createSurface(new CollageEditorBaseHelper.EditorGLSV(this.activity, this));
   }

   class EditorGLSV extends EditorBaseGLSV implements GLSurfaceView.Renderer, MultiTouchController.MultiTouchObjectCanvas {
      private IntBuffer framebuffer;
      private int fboTexture;

      public EditorGLSV(Context context, GLSVListener listener) {
         super(context, listener);
         // Text drawing is given texture unit 8, one above unit 7, which holds the framebuffer
         // texture created in onSurfaceChanged.
         this.textTextureUnit = 8;
      }

      @Override
      public void onSurfaceCreated(GL10 gl, EGLConfig config) {
         // A new context has none of the old names; the old texture's name may now be another's.
         this.fboTexture = 0;
         super.onSurfaceCreated(gl, config);
      }

      @Override
      public void onSurfaceChanged(GL10 gl, int width, int height) {
         super.onSurfaceChanged(gl, width, height);
         // The quad that shows the offscreen texture spans the whole surface and is rebuilt on
         // every size change. Its fifth argument is 7, matching the GL_TEXTURE7 unit on which the
         // framebuffer texture is created below.
         this.fboOverlay = new OpenGLOverlay("", 0, (int)this.surfaceWidth, (int)this.surfaceHeight, 7, 1) {
            @Override
            protected void bindTextures() {
               // Draw the FBO content onto the default framebuffer.
               GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
               super.bindTextures();
            }
         };
         // A resize replaces the old framebuffer object and its texture instead of leaving them allocated.
         if (this.framebuffer != null) {
            GLES20.glDeleteFramebuffers(1, this.framebuffer);
            GLES20.glDeleteTextures(1, new int[]{this.fboTexture}, 0);
         }

         // Create the texture the offscreen framebuffer renders into.
         GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
         int texture = OpenGLUtils.createTexture(width, height, GLES20.GL_RGBA);
         this.fboTexture = texture;
         // Only one framebuffer name is generated, and its id is read back with get(0) both here
         // and in drawOverlays.
         this.framebuffer = IntBuffer.allocate(1);
         GLES20.glGenFramebuffers(1, this.framebuffer);
         GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer.get(0));
         GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
         // A failed setup is only logged and rendering goes on.
         if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
            MyUtils.logWarning("EditorGLSV", "FBO setup successfully. ");
         } else {
            MyUtils.logWarning("EditorGLSV", "Error to setup FBO. ");
         }

      }

      @Override
      public void drawOverlays() {
         // The first pass clears and paints only the background, into whichever framebuffer is
         // bound when drawing starts.
         GLES20.glViewport(0, 0, (int)this.surfaceWidth, (int)this.surfaceHeight);
         GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
         this.backgroundOverlay.draw();
         // The second pass renders the background and then every overlay into the offscreen
         // texture. Overlays are drawn in list order, so later ones land on top.
         GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer.get(0));
         GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
         this.backgroundOverlay.draw();

         for (Overlay overlay : (List<Overlay>) this.overlays) {
            overlay.draw();
         }

         this.fboOverlay.setSampleScaleX(0.0F);
         this.fboOverlay.setSampleScaleY(0.0F);
         this.fboOverlay.setFilterWidth(1.0F);
         this.fboOverlay.setFilterHeight(1.0F);
         // draw runs the bindTextures override, which switches to framebuffer 0 so this quad
         // lands on screen.
         this.fboOverlay.draw();
      }

      @Override
      public void addOverlays(final File[] files) {
         // The list is changed inside queueEvent, so it is modified on the GL thread rather than
         // on the caller's thread.
         this.queueEvent(new Runnable() {
            @Override
            public void run() {
               File[] imageFiles = files;
               if (imageFiles != null) {
                  int length = imageFiles.length;

                  for(int i = 0; i < length; ++i) {
                     // Each overlay takes the current list size as its index. With two overlays
                     // already present, three new files get 2, 3 and 4. A null array adds nothing.
                     FBOOverlay overlay = new FBOOverlay(imageFiles[i].getAbsolutePath(), 0, (int)EditorGLSV.this.surfaceWidth, (int)EditorGLSV.this.surfaceHeight, EditorGLSV.this.overlays.size(), 1);
                     EditorGLSV.this.overlays.add(overlay);
                  }

               }
            }
         });
      }

      @Override
      public Overlay findOverlayAt(MultiTouchController.PointInfo info) {
         // Text overlays are tested first, then stickers if a sticker manager exists. A touch that
         // hits neither selects the first image overlay, so the list must not be empty here.
         Overlay overlay = this.textManager.findOverlayAt(info);
         if (overlay == null && this.stickerManager != null) {
            overlay = this.stickerManager.findOverlayAt(info);
         }

         if (overlay == null) {
            overlay = (Overlay)this.overlays.get(0);
         }

         // The listener is told and a redraw is requested only when the selection actually
         // changes.
         if (overlay != this.selectedOverlay) {
            this.selectedOverlay = overlay;
            this.listener.onOverlaySelected(overlay);
            this.requestRender();
         }

         return overlay;
      }
   }
}
