package cn.tornevia.image_multi_selector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;

import cn.tornevia.hairdresser.R;

/** J12: the album picker lists a picture of the public Pictures folder and returns it on a tap. */
@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorActivityTest {

    @Test
    public void tapOnPictureReturnsItsPath() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "photo.jpg");
        picture.createNewFile();

        Activity host = Robolectric.setupActivity(Activity.class);
        MultiImageSelector.create().showCamera(true).single().origin(null).start(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<MultiImageSelectorActivity> controller =
                Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.grid);

        assertEquals(2, grid.getCount()); // camera cell, then the picture
        assertEquals(picture.getAbsolutePath(), grid.getItemAtPosition(1));
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        ShadowActivity shadow = shadowOf(controller.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Collections.singletonList(picture.getAbsolutePath()),
                shadow.getResultIntent().getStringArrayListExtra("select_result"));
    }
}
