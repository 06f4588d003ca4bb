package com.bramerel.collage.collageimage.collagemaker.photoeditor.segmentation;

public class DeeplabModel {
    private static final Boolean USE_LITE = false;

    private static DeeplabInterface instance = null;

    /** Get an instance of the Deeplab class */
    public synchronized static DeeplabInterface getInstance() {
        // Synchronized so that concurrent first calls still build a single shared instance.
        if (instance != null) {
            return instance;
        }

        // Create an instance of the selected implementation
        if (USE_LITE) {
            instance = new DeepLabLite();
        } else {
            instance = new DeeplabMobile();
        }

        return instance;
    }
}
