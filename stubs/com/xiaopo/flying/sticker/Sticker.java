/*
 * Stand-in for the sticker view library (not served by any registry): a sticker placed by a matrix.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private int type;

    public abstract int getWidth();

    public abstract int getHeight();

    // Draws the sticker in its own frame (0, 0, width, height) through its matrix.
    public abstract void draw(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    // Maps a point of the sticker's own frame into view coordinates.
    float[] mapPoint(float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return point;
    }

    float[] getMappedCenter() {
        return mapPoint(getWidth() / 2f, getHeight() / 2f);
    }

    // A negative determinant means the matrix holds a mirror (the sticker was flipped).
    boolean isFlipped() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] < 0;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
