package com.bramerel.collage.collageimage.collagemaker.photoeditor.segmentation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

/**
 * DeepLab v3 (MobileNet) person segmentation on TensorFlow Mobile. The frozen graph is read from
 * the assets; it takes the picture as uint8 RGB of any size up to INPUT_SIZE on the longer side
 * and gives one PASCAL VOC class per pixel.
 */
public class DeeplabMobile implements DeeplabInterface {
    private static final String TAG = "DeeplabMobile";
    private static final String MODEL_FILE = "file:///android_asset/deeplabv3_mnv2_pascal_trainval.pb";
    private static final String INPUT_NAME = "ImageTensor";
    private static final String OUTPUT_NAME = "SemanticPredictions";
    private static final int INPUT_SIZE = 513;
    /** The person class of PASCAL VOC. */
    private static final int PERSON_CLASS = 15;

    private volatile TensorFlowInferenceInterface inferenceInterface;

    @Override
    public int getInputSize() {
        return INPUT_SIZE;
    }

    /**
     * Loads the graph and TensorFlow's native library. Either may be missing (no model in the
     * assets, no native library for this platform); the model then stays uninitialized and false
     * is returned.
     */
    @Override
    public boolean initialize(Context context) {
        if (context == null) {
            return false;
        }
        try {
            inferenceInterface = new TensorFlowInferenceInterface(context.getAssets(), MODEL_FILE);
        } catch (Exception | LinkageError e) {
            Log.e(TAG, "segmentation model not loaded: " + e.getMessage());
            inferenceInterface = null;
        }
        return inferenceInterface != null;
    }

    @Override
    public boolean isInitialized() {
        return inferenceInterface != null;
    }

    /**
     * Returns a mask of the bitmap's size: opaque black where the model sees a person, transparent
     * elsewhere. Null when the model is not initialized or the bitmap is null.
     */
    @Override
    public Bitmap segment(Bitmap bitmap) {
        TensorFlowInferenceInterface inference = inferenceInterface;
        if (inference == null || bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgb = new byte[w * h * 3];
        for (int i = 0; i < pixels.length; i++) {
            rgb[i * 3] = (byte) Color.red(pixels[i]);
            rgb[i * 3 + 1] = (byte) Color.green(pixels[i]);
            rgb[i * 3 + 2] = (byte) Color.blue(pixels[i]);
        }
        long[] classes = new long[w * h];
        inference.feed(INPUT_NAME, rgb, 1, h, w, 3);
        inference.run(new String[]{OUTPUT_NAME}, false);
        inference.fetch(OUTPUT_NAME, classes);
        int[] mask = new int[w * h];
        for (int i = 0; i < classes.length; i++) {
            mask[i] = classes[i] == PERSON_CLASS ? Color.BLACK : Color.TRANSPARENT;
        }
        return Bitmap.createBitmap(mask, w, h, Bitmap.Config.ARGB_8888);
    }
}
