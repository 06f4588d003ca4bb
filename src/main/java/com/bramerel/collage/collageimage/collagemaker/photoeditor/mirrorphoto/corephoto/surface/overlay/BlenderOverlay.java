/*
 * Draws either a blend of two still images or an external texture; which one is fixed at
 * construction by externalTexture. In still mode, loadImage decodes imagePath into unit 0 and
 * maskPath into unit 7, each with a centre-crop rectangle that matches the view's aspect.
 * bindTextures then sends those rectangles, splitV and the blur strength to blendShader. In
 * external mode nothing is loaded: getFragmentShader fills the coordinate placeholders of
 * externalShader according to the camera id, and bindTextures sends deltaV and deltaH. Both
 * constructors disable translation, rotation and scaling.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLESConstants;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.util.MyUtils;

/**
 * 显示相机与相机模式mix
 */
public class BlenderOverlay extends OpenGLOverlay {
    private float splitV;
    private float blurStrength;
    private float deltaV;
    private float deltaH;
    /**
     * Crop rectangles are stored as {x, y, width, height} in texture space. {0,0,1,1} samples the
     * whole texture and stays in place when the matching decode returns null.
     */
    private float[] sampleCoord1= new float[]{0,0,1,1};
    private float[] sampleCoord2= new float[]{0,0,1,1};
    private String imagePath;
    private String maskPath;
    /**
     * Set only by which constructor runs. It switches image loading, shader source and uniforms
     * together.
     */
    private boolean externalTexture;

    @Override
    protected void applyScaleMode(){

    }


    /**
     * Returns the largest centred region of the image that has the view's aspect ratio, normalised
     * to 0..1. Example: view 1080×1920 and image 3000×4000. Since 1920/1080 ≥ 4000/3000, h = 4000
     * and w = 1080·4000/1920 = 2250, giving w 0.75, h 1, sX 0.125, sY 0.
     */
    private float[] computeCropRect(float imageWidth, float imageHeight) {
        float w;
        float h;
        float fh= viewHeight;
        float fw = viewWidth;
        float iw = imageWidth;
        float ih = imageHeight;

        // Both orientation branches keep in full the dimension in which the image is relatively
        // short and cut the other. The landscape mirror of the example, view 1920×1080 with image
        // 4000×3000, gives w 1, h 0.75, sY 0.125.
        if (fh >= fw) {
            if (fh / fw >= ih / iw) {
                h = ih;
                w = fw * h / fh;
            } else {
                w = iw;
                h = fh * w / fw;
            }
        }else{
            if (fw / fh >= iw / ih) {
                w = iw;
                h = fh * w / fw;
            } else {
                h = ih;
                w = fw * h / fh;
            }
        }

        w=w/iw;
        h=h/ih;
        // Centres the crop by splitting the unused fraction equally on both sides.
        float sX= (1-w)/2.0f;
        float sY= (1-h)/2.0f;
        MyUtils.logWarning("BlenderOverlay","sX:"+sX+" sY:"+sY+" fW:"+w+" fH:"+h);

        return new float[]{sX,sY,w,h};
    }

    /**
     * Must be called before loadImage, which reads both paths.
     */
    public void setImagePaths(String imagePath, String maskPath) {
        this.imagePath= imagePath;
        this.maskPath= maskPath;
    }

    @Override
    public void loadImage() {
        // External mode loads nothing here and leaves the crop rectangles at {0,0,1,1}.
        if(!externalTexture) {
            //旧的遮罩
            Bitmap bitmap1 = AppUtils.decodeSampledBitmap(imagePath, (int) viewWidth, (int) viewHeight);
            // The decode is sampled toward the view size. A null result skips the upload and
            // leaves sampleCoord1 at its previous value.
            if (bitmap1 != null) {

                // Unit 0 is the inputImageTexture sampler that blendShader reads for srcTexel.
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0, bitmap1);
                sampleCoord1=computeCropRect(bitmap1.getWidth(), bitmap1.getHeight());
                // The bitmap is recycled right after the upload and crop computation, so it must
                // not be touched past this point.
                bitmap1.recycle();
            }

            //当前遮罩
            Bitmap bitmap2 = AppUtils.decodeSampledBitmap(maskPath, (int) viewWidth, (int) viewHeight);
            if (bitmap2 != null) {
                sampleCoord2=computeCropRect(bitmap2.getWidth(), bitmap2.getHeight());
                // Unit 7 matches inputImageTexture7, which blendShader samples for desTexel.
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE7, bitmap2);
                bitmap2.recycle();
            }

            // Runs only after both textures and both crops are in place.
            applyCurrentTransform();
        }
    }

    public void setBlurStrength(float blurStrength) {
        this.blurStrength=blurStrength;
    }


    @Override
    protected String getFragmentShader(){
        // Camera id 1 selects the front-camera text. COORD_PLACEHOLDER is replaced first, so a
        // COORD_CALC_PLACEHOLDER that arrives with the inserted text is substituted too. Both
        // variants swap axes, taking coordY from s and coordX from t; the front variant also flips
        // coordX as 1.0 minus the offset value.
        if(externalTexture) {
            String code = externalShader;
            if(CfManager.getInstance().getCameraId()==1){
                code=code.replace(OpenGLESConstants.COORD_PLACEHOLDER, OpenGLESConstants.FRONT_CAMERA_COORDS);
                code=code.replace(OpenGLESConstants.COORD_CALC_PLACEHOLDER, "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"+
                        "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n"
                );
            }else {
                code=code.replace(OpenGLESConstants.COORD_PLACEHOLDER, OpenGLESConstants.BACK_CAMERA_COORDS);
                code=code.replace(OpenGLESConstants.COORD_CALC_PLACEHOLDER, "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"+
                        "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n"
                );
            }

            return code;
        }
        else{
            return blendShader;
        }
    }

    public void setDeltaV(float deltaV) {
        this.deltaV=deltaV;
    }

    public void setSplitV(float splitV) {
        this.splitV=splitV;
    }

    @Override
    protected void bindTextures() {
        super.bindTextures();
        // Each branch sets only the uniforms its own shader declares. The blurStrength field goes
        // to the uniform named blurV.
        if(externalTexture){
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "deltaV"), deltaV);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "deltaH"), deltaH);
        }else {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "splitV"), splitV);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blurV"), blurStrength);
            // Each crop rectangle is sent as a vec4 in x, y, width, height order, which the shader
            // reads as .x, .y, .z, .w.
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "sampleCoord1"), sampleCoord1[0],sampleCoord1[1],sampleCoord1[2],sampleCoord1[3]);
            GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "sampleCoord2"), sampleCoord2[0],sampleCoord2[1],sampleCoord2[2],sampleCoord2[3]);
        }
    }

    public void setDeltaH(float deltaH) {
        this.deltaH=deltaH;
    }

    /**
     * Maps the quad coordinate into each image's crop rectangle: sampleCoord1 {0.125,0,0.75,1}
     * with s 0.5 gives s1 = 0.125 + 0.5·0.75 = 0.5. It then exposes srcTexel and desTexel to the
     * spliced operation code and writes an opaque result. blurPixel returns texel unchanged.
     */
    private static String blendShader=
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n"+//用户照片，原始像素
                    " uniform float splitV;\n"+
                    " uniform float blurV;\n"+
                    " uniform vec4 sampleCoord1;\n"+
                    " uniform vec4 sampleCoord2;\n"+
                    OpenGLESConstants.COMMON_UNIFORMS+
                    OpenGLESConstants.COMMON_VARIABLES+
                    " vec3 blurPixel(){return texel;}\n"
                    +"void main() { \n"+
                    "float s=textureCoordinate.x;\n"+
                    "float t=textureCoordinate.y;\n"+
                    "float s1=sampleCoord1.x + s*sampleCoord1.z;\n"+
                    "float t1=sampleCoord1.y + t*sampleCoord1.w;\n"+
                    "float s2=sampleCoord2.x + s*sampleCoord2.z;\n"+
                    "float t2=sampleCoord2.y + t*sampleCoord2.w;\n"+
                    "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n"+//原图
                    "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n"+
                    OpenGLESConstants.OPERATION_CODE+
                    " gl_FragColor= vec4(texel, 1.0); \n"+
                    "}\n";

    /**
     * The #extension directive must come first, because samplerExternalOES needs it. The
     * coordinate code is still COORD_PLACEHOLDER, so this text is usable only after
     * getFragmentShader substitutes it.
     */
    private static String externalShader = "#extension GL_OES_EGL_image_external : require\n"+
            " precision highp float;\n" +
            " precision highp int;\n"+

            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n"+//用户照片，原始像素

            " const highp float C=0.00390625; //1/256 \n"+
            " uniform highp float deltaV;\n"+
            " uniform highp float deltaH;\n"+
            " float kernel[5];\n"+

            " float channelR;\n"+
            OpenGLESConstants.COMMON_UNIFORMS+
            OpenGLESConstants.COMMON_VARIABLES+
            OpenGLESConstants.EXTERNAL_FUNCTIONS
            +"void main() { \n"+OpenGLESConstants.COORD_PLACEHOLDER
            +" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"+
            " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"+
            OpenGLESConstants.OPERATION_CODE+
            " gl_FragColor= vec4(texel, alpha); \n"+
            "}\n";

    /**
     * Still-image mode: passes no file path and texture unit 0; the images come from setImagePaths
     * and loadImage.
     */
    public BlenderOverlay(int viewWidth,int viewHeight) {
        super(null, viewWidth, viewHeight, 0);
        externalTexture=false;
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;

    }

    /**
     * External-texture mode, whose shader reads a samplerExternalOES; it passes an empty path and
     * fixed numbers to the base constructor.
     */
    public BlenderOverlay() {
        super("", 2, 0, 0);
        externalTexture=true;
        translateEnabled=false;
        rotateEnabled=false;
        scaleEnabled=false;
    }

}
