/*
 * Checks, under Robolectric with native graphics, that the face tracker screen replaces the bitmap
 * in its core image view after its posted work runs, and that with no face found the replacement
 * is a distinct, mutable bitmap with the same pixels.
 */
package cn.tornevia.hairdresser.faceTracker;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import cn.tornevia.hairdresser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The face tracker screen opens and runs the tracker on its photo; here no face is found, so the photo shows unmarked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceTrackerActivityTest {

    @Test
    public void tracksItsImageWithoutMarksWhenNoFace() {
        FaceTrackerActivity activity = Robolectric.buildActivity(FaceTrackerActivity.class).setup().get();
        ImageView image = (ImageView) activity.findViewById(R.id.image_view_core);
        // The bitmap shown right after setup, kept to compare against once the tracker has run.
        Bitmap before = ((BitmapDrawable) image.getDrawable()).getBitmap();

        // Runs main-thread tasks due within the next 200 ms, so the tracker's posted work has
        // finished before the image is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Bitmap after = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // A different object that can be drawn on, yet with identical pixels, so nothing was
        // marked on the copy.
        assertNotSame(before, after);
        assertTrue(after.isMutable());
        assertTrue(after.sameAs(before));
    }
}
