package com.bramerel.collage.collageimage.collagemaker.photoeditor.mirrorphoto.corephoto.surface.operation.collage.grid;

/**
 * Equal rows of equal cells: counts[i] is the number of cells in row i, so {1} is one full slot
 * and {2, 1} two slots over one. With columns the same counts run left to right instead.
 */
public class GeneralFC extends AbstractGrid {

    public GeneralFC(int[] counts) {
        this(counts, false);
    }

    public GeneralFC(int[] counts, boolean columns) {
        super(createCells(counts, columns));
    }

    private static float[][] createCells(int[] counts, boolean columns) {
        int total = 0;
        for (int count : counts) {
            total += count;
        }
        float[][] cells = new float[total][];
        int k = 0;
        float h = 1f / counts.length;
        for (int row = 0; row < counts.length; row++) {
            float w = 1f / counts[row];
            for (int i = 0; i < counts[row]; i++) {
                cells[k++] = columns ? new float[]{row * h, i * w, h, w} : new float[]{i * w, row * h, w, h};
            }
        }
        return cells;
    }
}
