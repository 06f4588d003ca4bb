/*
 * In blur mode it samples s shifted by +0.2 below 0.4 and by -0.2 above 0.6, applies the effect
 * optionally to the second part, and mixes linearly between them. Otherwise it splits along t at
 * splitV with a soft band of half-width blurV.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.blender;

public class BlenderRepeatUD2 extends AbstractBlender {

    public BlenderRepeatUD2() {
        super();
    }

    @Override
    public String getShaderCode() {
        if(blur){
            // In the middle band param=(s-0.4)/0.2, so s=0.55 gives 0.75, mostly t2.
            return "float s=coordX;\n"
                    + "float t=coordY;\n"
                    + "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n"
                    + "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;"
                    +(effect?" texel=effect(texel);":"")+" }\n"
                    + "else{"
                    + "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; "
                    + "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,t)).rgb;"
                    + (effect?"t2=effect(t2);":"")
                    + "float param= (s-0.4)/0.2; "
                    + "texel= mix(t1,t2,param); "
                    +"}\n";
        }else{
            // With splitV 0.5 and blurV 0.1, t=0.45 gives param (0.45-0.4)/0.2=0.25. With blurV 0
            // the band branch is never reached.
            return "if(t<(splitV-blurV)){\n"
                    + "\t\ttexel=srcTexel;\n"
                    + "}else if(t< (splitV+blurV)){\n"
                    + " \tfloat param= (t-splitV+blurV)/(2.0*blurV);\n"
                    + " \ttexel= mix(srcTexel, desTexel, param);\n"
                    + "}else{\n"
                    + "\t\ttexel=desTexel;\n"
                    + "}";
        }
    }

    @Override
    public String getThumbPath() {
        return "thumbs/blenders/ud2.png";
    }
}
