package com.bramerel.collage.collageimage.collagemaker.photoeditor.classes;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell of a simple grid: the lines around it (indices into the vertical and horizontal lines,
 * -1 for the view's edge) and its margins from the view's edges in pixels.
 */
public class ImageDescription {
    public float fLeftM;
    public float fTopM;
    public float fRightM;
    public float fBottomM;
    int leftLine;
    int topLine;
    int rightLine;
    int bottomLine;

    public ImageDescription(int leftLine, int topLine, int rightLine, int bottomLine) {
        this.leftLine = leftLine;
        this.topLine = topLine;
        this.rightLine = rightLine;
        this.bottomLine = bottomLine;
    }

    /**
     * Sets the margins from the lines: a border of borderRatio times the shorter side at the
     * view's edges and half of it on each side of a line. Returns false when the cell ends up
     * narrower or lower than a tenth of the shorter side.
     */
    public boolean calcRealMargins(int width, int height, float borderRatio, List vLines, List hLines) {
        float border = borderRatio * Math.min(width, height);
        fLeftM = (leftLine < 0) ? border : ((LineDescription) vLines.get(leftLine)).varp * width + border / 2;
        fTopM = (topLine < 0) ? border : ((LineDescription) hLines.get(topLine)).varp * height + border / 2;
        fRightM = (rightLine < 0) ? border : (1 - ((LineDescription) vLines.get(rightLine)).varp) * width + border / 2;
        fBottomM = (bottomLine < 0) ? border : (1 - ((LineDescription) hLines.get(bottomLine)).varp) * height + border / 2;
        float min = Math.min(width, height) / 10.0f;
        return (width - fLeftM - fRightM >= min) && (height - fTopM - fBottomM >= min);
    }

    public static List getImagesForSimpleGrid(int grid) {
        List images = new ArrayList();
        LineDescription.build(grid, new ArrayList(), new ArrayList(), images);
        return images;
    }
}
