/*
 * Takes the image shown in image_view_core and runs a face landmark tracker on it shortly after
 * creation. It logs the five landmark positions, draws a white dot on each, and shows the marked
 * bitmap. onCreate captures the bitmap, and a delayed callback on the UI thread does all tracking
 * and drawing.
 */
package cn.tornevia.hairdresser.faceTracker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.tornevia.hairdresser.R;

public class FaceTrackerActivity extends AppCompatActivity {

    private ImageView image_view_core;
    private BitmapDrawable bitmapDrawable;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_tracker);
        image_view_core = (ImageView) findViewById(R.id.image_view_core);
        // The cast requires the layout's image to be a plain bitmap drawable.
        bitmapDrawable = (BitmapDrawable) image_view_core.getDrawable();
        mBitmap = bitmapDrawable.getBitmap();
        // Defers the work by 200 ms past onCreate, still on the UI thread.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                process(image_view_core);
            }
        }, 200);
    }

    private void process(View view) {
        faceTrackerTestCase(view);
    }

    public void faceTrackerTestCase(View view) {
        CGEFaceTracker tracker = CGEFaceTracker.createFaceTracker();
        // A null tracker means none could be created, and the method then does nothing.
        if (tracker != null) {
            // Canvas can only draw into a mutable bitmap, so an immutable one is replaced by a
            // mutable copy. The field keeps the copy, so any later run draws onto the already
            // marked image.
            if (!mBitmap.isMutable()) {
                mBitmap = mBitmap.copy(mBitmap.getConfig(), true);
            }
            CGEFaceTracker.FaceResultSimple result = tracker.detectFaceWithSimpleResult(mBitmap, true);
            Log.i("devlog", String.format("LeftEye: %g, %g, rightEye: %g, %g, nose: %g, %g, mouth: %g, %g, jaw: %g, %g",
                    result.leftEyePos.x, result.leftEyePos.y,
                    result.rightEyepos.x, result.rightEyepos.y,
                    result.nosePos.x, result.nosePos.y,
                    result.mouthPos.x, result.mouthPos.y,
                    result.jawPos.x, result.jawPos.y));
            Canvas cvs = new Canvas(mBitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(3.0f);
            // Opaque white ARGB. With the default fill style, each landmark gets a filled circle
            // of radius 5 at its returned coordinates.
            paint.setColor(0xffffffff);
            cvs.drawCircle(result.leftEyePos.x, result.leftEyePos.y, 5.0f, paint);
            cvs.drawCircle(result.rightEyepos.x, result.rightEyepos.y, 5.0f, paint);
            cvs.drawCircle(result.nosePos.x, result.nosePos.y, 5.0f, paint);
            cvs.drawCircle(result.mouthPos.x, result.mouthPos.y, 5.0f, paint);
            cvs.drawCircle(result.jawPos.x, result.jawPos.y, 5.0f, paint);
            image_view_core.setImageBitmap(mBitmap);
            // Released after every run, since each call creates its own tracker.
            tracker.release();
        }
    }
}
