/*
 * Pairs a full-image string with a preview string for one frame choice. Both are set in the
 * constructor and can be replaced.
 */
package com.bramerel.collage.collageimage.collagemaker.photoeditor.item;

public class FrameItem implements DisplayableItem {
    private String full_image;
    private String preview;

    /**
     * Both arguments are Strings, so the compiler cannot catch them passed in the wrong order.
     */
    public FrameItem(String full_image, String preview) {
        this.full_image = full_image;
        this.preview = preview;
    }

    public String getFull_image() {
        return full_image;
    }

    public String getPreview() {
        return preview;
    }

    public void setFull_image(String full_image) {
        this.full_image = full_image;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }
}
