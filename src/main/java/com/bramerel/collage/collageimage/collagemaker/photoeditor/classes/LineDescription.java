package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import java.util.ArrayList;
import java.util.List;

/**
 * A draggable divider line of a simple grid. varp is its place as a fraction of the view's width
 * (vertical lines) or height (horizontal lines); startp and endp index the lines of the other
 * direction it runs between, -1 being the view's edge.
 */
public class LineDescription {
    public float varp;
    public int startp;
    public int endp;

    public LineDescription(float varp, int startp, int endp) {
        this.varp = varp;
        this.startp = startp;
        this.endp = endp;
    }

    /**
     * The simple grids 0 to 62, written as splits: '.' is a cell, V splits a part into columns
     * and H into rows, with one weight digit per column or row, each followed by its parts. The
     * cell count of each grid is the image count CollageActivityNew.buildGridItems lists it for.
     */
    static final String[] SIMPLE_GRIDS = {
            ".", "V11..", "H11..", "V111...", "H111...", "V11.H11..", "V11H11...", "H11.V11..",
            "H11V11...", "V11H11..H11..", "V1111....", "H1111....", "V21.H111...", "V12H111....",
            "V11H11..H111...", "H11V11..V111...", "H21.V111...", "H12V111....", "V11.H11.V11..",
            "H11.V11.H11..", "V11.H1111....", "V11H1111.....", "H11.V1111....", "H11V1111.....",
            "H111V11...V11..", "V111H11...H11..", "H12V11..V111...", "V12H11..H111...",
            "V21.H11..", "H21.V11..", "V12H11...", "H12V11...", "V12..", "H12..",
            "V21.H1111....", "H21.V1111....", "V11111.....", "H11111.....", "H111.V111....",
            "V111.H111....", "V11H11..H11.V11..", "H11V11..V11.H11..", "H21V111...V11..",
            "V21H111...H11..", "V11H111...H111...", "H11V111...V111...", "V111H11..H11..H11..",
            "H111V11..V11..V11..", "V21.H11111.....", "H21.V11111.....", "V11H11..H1111....",
            "H11V11..V1111....", "V12H1111....H11..", "H12V1111....V11..", "V111H11..H11...",
            "H111V11..V11...", "V11H1111....H1111....", "H11V1111....V1111....",
            "V11H11111.....H11111.....", "H11V11111.....V11111.....", "H11111V11..V11..V11..V11..V11..",
            "V11111H11..H11..H11..H11..H11..", "V111H111...H111...H111..."
    };

    /**
     * Parses one part of a grid's description from position pos, filling the lines and cells;
     * l, t, r and b are the lines around the part and x0..y1 its place as fractions. Returns the
     * position after the part.
     */
    static int parse(String spec, int pos, int l, int t, int r, int b, float x0, float y0, float x1, float y1,
                     List vLines, List hLines, List images) {
        char c = spec.charAt(pos++);
        if (c == '.') {
            images.add(new ImageDescription(l, t, r, b));
            return pos;
        }
        boolean vertical = c == 'V';
        int start = pos;
        int total = 0;
        while (Character.isDigit(spec.charAt(pos))) {
            total += spec.charAt(pos++) - '0';
        }
        int count = pos - start;
        int[] bounds = new int[count + 1];
        bounds[0] = vertical ? l : t;
        bounds[count] = vertical ? r : b;
        float[] places = new float[count + 1];
        places[0] = vertical ? x0 : y0;
        places[count] = vertical ? x1 : y1;
        int sum = 0;
        for (int i = 1; i < count; i++) {
            sum += spec.charAt(start + i - 1) - '0';
            places[i] = places[0] + (places[count] - places[0]) * sum / total;
            if (vertical) {
                vLines.add(new LineDescription(places[i], t, b));
                bounds[i] = vLines.size() - 1;
            } else {
                hLines.add(new LineDescription(places[i], l, r));
                bounds[i] = hLines.size() - 1;
            }
        }
        for (int i = 0; i < count; i++) {
            if (vertical) {
                pos = parse(spec, pos, bounds[i], t, bounds[i + 1], b, places[i], y0, places[i + 1], y1, vLines, hLines, images);
            } else {
                pos = parse(spec, pos, l, bounds[i], r, bounds[i + 1], x0, places[i], x1, places[i + 1], vLines, hLines, images);
            }
        }
        return pos;
    }

    /**
     * Fills the three lists with fresh lines and cells of simple grid grid.
     */
    static void build(int grid, List vLines, List hLines, List images) {
        parse(SIMPLE_GRIDS[grid], 0, -1, -1, -1, -1, 0f, 0f, 1f, 1f, vLines, hLines, images);
    }

    public static List getVLinesForSimpleGrid(int grid) {
        List vLines = new ArrayList();
        build(grid, vLines, new ArrayList(), new ArrayList());
        return vLines;
    }

    public static List getHLinesForSimpleGrid(int grid) {
        List hLines = new ArrayList();
        build(grid, new ArrayList(), hLines, new ArrayList());
        return hLines;
    }
}
