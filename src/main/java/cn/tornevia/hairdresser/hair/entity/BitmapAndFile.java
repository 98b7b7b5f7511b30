/*
 * Pairs a Bitmap with a File so that both travel as one object, which is how ShareStartEvent
 * carries them.
 */
package cn.tornevia.hairdresser.hair.entity;

import android.graphics.Bitmap;

import java.io.File;

public class BitmapAndFile {
    public Bitmap bitmap;
    public File file;

    public BitmapAndFile(Bitmap bitmap, File file) {
        this.bitmap = bitmap;
        this.file = file;
    }
}
