/*
 * Draws only the four corner areas that lie outside a rounded arc. This keeps colour or pattern
 * around the corners and discards everything else. It inherits colour, pattern mode and their
 * uniforms from BackgroundOverlay, then adds w, h and radius. w and h scale the radius into
 * texture space, so the corner box along s is radius*w wide.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

public class MaskOverlay extends BackgroundOverlay {
    private float maskWidth;
    private float maskHeight;
    private float cornerRadius;

    public void setMaskSize(float pieceWidth, float pieceHeight) {
        // These values are used as scale factors that multiply the radius, not as texture
        // fractions.
        this.maskWidth = pieceWidth;
        this.maskHeight = pieceHeight;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    @Override
    protected void setUniforms() {
        super.setUniforms();

        // Runs after super, so these uniforms are set in addition to colour, pattern flag and
        // sampler.
        int maskWidthLocation = GLES20.glGetUniformLocation(program, "w");
        GLES20.glUniform1f(maskWidthLocation, maskWidth);

        int maskHeightLocation = GLES20.glGetUniformLocation(program, "h");
        GLES20.glUniform1f(maskHeightLocation, maskHeight);

        int radiusLocation = GLES20.glGetUniformLocation(program, "radius");
        GLES20.glUniform1f(radiusLocation, cornerRadius);

        int inputImageTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        // Sets the sampler again to unit 0, the same unit BackgroundOverlay uses.
        GLES20.glUniform1i(inputImageTexture, 0);
    }

    @Override
    protected String getFragmentShader() {
        // Example with w = h = 0.01 and radius 10: the corner box is 0.1 wide. At s = t = 0, the
        // distance is √(10² + 10²) ≈ 14.1, which is more than 10, so the pixel is drawn. At s = t
        // = 0.05, the distance is about 7.07, so the pixel is discarded. Patterns tile 2×2 here,
        // while BackgroundOverlay tiles them 4×4.
        return "precision mediump float;\n" +
                " varying vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform vec3 color;\n" +
                " uniform float isPatternF;\n" +
                " uniform float w;\n" +
                " uniform float h;\n" +
                " uniform float radius;\n" +
                " void main() { \n" +
                " float s=textureCoordinate.s; \n" +
                " float t=textureCoordinate.t; \n" +
                " float alpha=0.0; " +
                "  if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n" +
                "   float cx, cy;\n" +
                "   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n" +
                "   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n" +
                "   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n" +
                " }\n" +
                " vec3 texel=color;\n" +
                " if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}\n " +
                " if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n" +
                "}\n";
    }
}
