package cn.tornevia.hairdresser.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.tornevia.hairdresser.R;

/** J12: the shutter saves the picture to a file and returns 40001 with its path. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void shutterSavesPictureAndReturnsPath() {
        CameraActivity activity = Robolectric.setupActivity(CameraActivity.class);
        activity.findViewById(R.id.btn_shutter).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(40001, shadowOf(activity).getResultCode());
        assertTrue(new File(shadowOf(activity).getResultIntent().getStringExtra("path")).isFile());
    }
}
