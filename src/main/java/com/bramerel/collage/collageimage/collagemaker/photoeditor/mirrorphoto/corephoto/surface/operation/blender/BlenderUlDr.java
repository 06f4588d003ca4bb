/*
 * Builds shader code that samples the image shifted by +0.2 in s for s below 0.4, and for s above
 * 0.6 shifted by -0.2 and flipped by 1.0-t, with the effect optional. It blends the two linearly
 * in between.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderUlDr extends AbstractBlender {

    public BlenderUlDr() {
        super();
    }

    @Override
    public String getShaderCode() {
        // For example, s=0.45 gives param (0.45-0.4)/0.2=0.25.
        return "float s=coordX;\n"
                + "float t=coordY;\n"
                + "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n"
                + "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"
                +(effect?" texel=effect(texel);":"")+" }\n"
                + "else{"
                + "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; "
                + "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"
                + (effect?"t2=effect(t2);":"")
                + "float param= (s-0.4)/0.2; "
                + "texel= mix(t1,t2,param); "
                +"}\n";

    }


    @Override
    public String getThumbPath() {
        return "thumbs/blenders/uldr.png";
    }
}
