/*
 * Sticker overlay that loads its image from a URL or an app asset and draws it from its atlas
 * sub-rect. getBounds does the loading each time it is called and returns a rect at the origin
 * sized to the bitmap. The manager then packs that rect and uploads the bitmap through the
 * inherited loadTexture.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.sticker;

import android.graphics.Rect;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

public class StickerOverlay extends SubOverlay {
    /**
     * Samples inside the sticker's atlas sub-rect. Texels whose alpha is exactly 0 are replaced by
     * bgColor, so the background shows only where the sticker has no coverage.
     */
    public static String fragmentShader = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec4 bgColor;\n" + OpenGLESConstants.shaderUniforms + OpenGLESConstants.shaderVariables + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n if(alpha==0.0){texel=bgColor.rgb;alpha=bgColor.a;}\n gl_FragColor= vec4(texel, alpha); \n}\n";

    public StickerOverlay(String sourceName, int viewWidth, int viewHeight, int texUnit, int atlasWidth, int atlasHeight) {
        super(sourceName, viewWidth, viewHeight, texUnit, atlasWidth, atlasHeight);
    }

    @Override // com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay
    public void loadTexture(int textureId, int left, int top) {
        super.loadTexture(textureId, left, top);
        this.stretchX = 2.0f;
        this.stretchY = 2.0f;
    }

    @Override // com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay
    protected String getFragmentShader() {
        return fragmentShader;
    }

    @Override // com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.manager.SubOverlay
    public Rect getBounds() {
        Rect rect;
        // A null or empty path yields no bounds, so the manager adds nothing.
        if (this.imagePath != null && !this.imagePath.equals("")) {
            // Any path containing "http" is fetched synchronously through Universal Image Loader
            // at a 240x240 target size, which blocks the calling thread.
            if (this.imagePath.contains("http")) {
                this.bitmap = ImageLoader.getInstance().loadImageSync(this.imagePath, new ImageSize(240, 240));
            } else {
                MyUtils.trackEvent("TestFunction", "StickerOverlay - " + this.imagePath);
                this.bitmap = AppUtils.getInstance().loadAsset(this.imagePath);
            }
            // A failed load gives null, which callers treat as nothing to place.
            if (this.bitmap != null) {
                rect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            } else {
                rect = null;
            }
            return rect;
        }
        return null;
    }
}
