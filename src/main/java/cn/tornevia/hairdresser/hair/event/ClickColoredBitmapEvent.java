/*
 * Event object carrying a Bitmap and a Matrix. Both public fields hold exactly the references
 * passed to the constructor.
 */
package cn.tornevia.hairdresser.hair.event;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ClickColoredBitmapEvent {
    public Bitmap bitmap;
    public Matrix matrix;

    public ClickColoredBitmapEvent(Bitmap bitmap, Matrix matrix) {
        this.bitmap = bitmap;
        this.matrix = matrix;
    }
}
