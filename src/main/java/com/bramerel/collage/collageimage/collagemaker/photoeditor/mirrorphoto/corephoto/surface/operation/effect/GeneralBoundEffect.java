package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.effect;

/**
 * An effect given by a colour lookup table in the assets: assetDir/lut.png, a 512x512 image of
 * 8x8 tiles, blue picking the tile and red and green the place in it. The table goes to texture
 * unit 2 (unit 1 is the frame's), and assetDir/thumb.jpg is the thumbnail.
 */
public class GeneralBoundEffect extends AbstractEffect {

    private String assetDir;

    public GeneralBoundEffect(String name, String assetDir) {
        super(name, "float b=c.b*63.0;\n"
                + " vec2 q1=vec2(mod(floor(b),8.0), floor(floor(b)/8.0));\n"
                + " vec2 q2=vec2(mod(ceil(b),8.0), floor(ceil(b)/8.0));\n"
                + " vec2 p=(c.rg*63.0+0.5)/512.0;\n"
                + " vec3 c1=texture2D(inputImageTexture2, q1*0.125+p).rgb;\n"
                + " vec3 c2=texture2D(inputImageTexture2, q2*0.125+p).rgb;\n"
                + " return mix(c1, c2, fract(b));");
        this.assetDir = assetDir;
    }

    @Override
    public int getTextureUnit() {
        return 2;
    }

    @Override
    public String[] getTextureNames() {
        return new String[]{assetDir + "/lut.png"};
    }

    @Override
    public String getThumbPath() {
        return assetDir + "/thumb.jpg";
    }
}
