package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.support;

import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.curve.GeneralCurve;
import com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.grid.GeneralFC;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage templates. For n images every split of n into 1 to 4 rows of at most 4 slots is a
 * template, laid out as rows and, where that differs, as columns; curve templates add a wavy and
 * a slanted version of each. A template's index is its position in the list for its image count.
 */
public class TemplateGenerator {
    public static final int MAX_IMAGES = 9;

    /**
     * Ordered splits of n into at most 4 parts of 1 to 4, fewest parts first. Example: 3 gives
     * {3}, {1,2}, {2,1}, {1,1,1}.
     */
    private static List<int[]> splits(int n) {
        List<int[]> result = new ArrayList<>();
        for (int parts = 1; parts <= 4; parts++) {
            addSplits(result, new int[parts], 0, n);
        }
        return result;
    }

    private static void addSplits(List<int[]> result, int[] split, int pos, int rest) {
        if (pos == split.length - 1) {
            if (rest >= 1 && rest <= 4) {
                split[pos] = rest;
                result.add(split.clone());
            }
            return;
        }
        for (int part = 1; part <= 4 && part < rest; part++) {
            split[pos] = part;
            addSplits(result, split, pos + 1, rest - part);
        }
    }

    /**
     * Columns of a one-row split, or of a split into single slots, repeat another template.
     */
    private static boolean hasColumns(int[] split) {
        return split.length > 1 && split.length != sum(split);
    }

    private static int sum(int[] split) {
        int total = 0;
        for (int part : split) {
            total += part;
        }
        return total;
    }

    public static List createTemplates(int imageCount) {
        List templates = new ArrayList();
        for (int[] split : splits(imageCount)) {
            templates.add(new GeneralFC(split, false));
            if (hasColumns(split)) {
                templates.add(new GeneralFC(split, true));
            }
        }
        for (int i = 0; i < templates.size(); i++) {
            ((GeneralFC) templates.get(i)).setTemplateIndex(i);
        }
        return templates;
    }

    public static List createCurveTemplates(int imageCount) {
        List templates = new ArrayList();
        for (int shape = 0; shape < 2; shape++) {
            for (int[] split : splits(imageCount)) {
                templates.add(new GeneralCurve(split, false, shape));
                if (hasColumns(split)) {
                    templates.add(new GeneralCurve(split, true, shape));
                }
            }
        }
        for (int i = 0; i < templates.size(); i++) {
            ((GeneralCurve) templates.get(i)).setTemplateIndex(i);
        }
        return templates;
    }

    /**
     * Grid and curve templates for 1 to maxImages images (at most MAX_IMAGES).
     */
    public static List getTemplatesUpTo(int maxImages) {
        List templates = new ArrayList();
        for (int n = 1; n <= Math.min(maxImages, MAX_IMAGES); n++) {
            templates.addAll(createTemplates(n));
            templates.addAll(createCurveTemplates(n));
        }
        return templates;
    }

    public static List getTemplates() {
        return getTemplatesUpTo(MAX_IMAGES);
    }
}
