package com.bramerel.collage.collageimage.collagemaker.photoeditor.util;

import java.util.Arrays;
import java.util.List;

public class MyConstants {
    /**
     * File name endings the picker lists as photos; matched case-sensitively.
     */
    public static final List<String> IMAGE_EXTENSIONS = Arrays.asList(".jpg", ".jpeg", ".png", ".webp", ".JPG", ".JPEG", ".PNG");
}
