/*
 * Stand-in for the native face tracker library (CGE; its .so is not available here).
 * It hands on to android.media.FaceDetector and places the five points by the found face's
 * eye mid-point and eye distance. No face found: every point is NaN, so nothing gets drawn.
 */
package cn.tornevia.hairdresser.faceTracker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.FaceDetector;

public class CGEFaceTracker {

    public static class FaceResultSimple {
        public PointF leftEyePos, rightEyepos, nosePos, mouthPos, jawPos;
    }

    public static CGEFaceTracker createFaceTracker() {
        return new CGEFaceTracker();
    }

    /** The flag is the native tracker's option; FaceDetector has nothing like it. */
    public FaceResultSimple detectFaceWithSimpleResult(Bitmap bitmap, boolean flag) {
        // FaceDetector reads only RGB_565 bitmaps of even width.
        int width = bitmap.getWidth() & ~1;
        Bitmap copy = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.RGB_565);
        new Canvas(copy).drawBitmap(bitmap, 0, 0, null);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        PointF mid = new PointF(Float.NaN, Float.NaN);
        float eyes = Float.NaN;
        if (new FaceDetector(width, copy.getHeight(), 1).findFaces(copy, faces) > 0) {
            faces[0].getMidPoint(mid);
            eyes = faces[0].eyesDistance();
        }
        copy.recycle();
        FaceResultSimple result = new FaceResultSimple();
        result.leftEyePos = new PointF(mid.x - eyes / 2, mid.y);
        result.rightEyepos = new PointF(mid.x + eyes / 2, mid.y);
        result.nosePos = new PointF(mid.x, mid.y + eyes * 0.6f);
        result.mouthPos = new PointF(mid.x, mid.y + eyes * 1.1f);
        result.jawPos = new PointF(mid.x, mid.y + eyes * 1.7f);
        return result;
    }

    public void release() {
        // FaceDetector holds nothing that needs freeing.
    }
}
