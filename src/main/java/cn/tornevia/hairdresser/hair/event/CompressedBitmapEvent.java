/*
 * Event object carrying a single Bitmap reference, stored as given.
 */
package cn.tornevia.hairdresser.hair.event;

import android.graphics.Bitmap;

public class CompressedBitmapEvent {
    public Bitmap bitmap;

    public CompressedBitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
