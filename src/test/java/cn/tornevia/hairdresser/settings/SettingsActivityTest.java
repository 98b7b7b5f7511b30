/*
 * Tests the settings screen, which openSettings reaches as a user does: launch, the try-hair
 * button, then the settings icon on the screen that follows. The water-mark switch is driven by
 * taps, by its row and by raw touch streams, and each change is checked against
 * SharedPreferencesUtil. The storage folder is chosen through the file explorer, using the
 * explorer tests' clickRow, and must become the parent of new saved files.
 */
package cn.tornevia.hairdresser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.Screens;
import cn.tornevia.hairdresser.fileExplore.FileExploreTest;
import cn.tornevia.hairdresser.util.FileUtil;
import cn.tornevia.hairdresser.util.SharedPreferencesUtil;
import cn.tornevia.hairdresser.view.subSwitcher.QQBrowserSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The settings screen, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The application context, through which the test reads and writes the same preferences the
     * screens use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    public static Activity openSettings() {
        Activity splash = Screens.launch();
        splash.findViewById(R.id.btn_try_hair).performClick();
        Activity choose = Screens.openNext(splash);
        choose.findViewById(R.id.iv_settings).performClick();
        return Screens.openNext(choose);
    }

    @Test
    public void waterMaskSwitchShowsAndSavesTheSettingAndTheRowTogglesIt() {
        // Starts from off, so the first tap must turn the switch on.
        SharedPreferencesUtil.setAddWaterMask(app, false);
        Activity settings = openSettings();
        QQBrowserSwitcher switcher = (QQBrowserSwitcher) settings.findViewById(R.id.custom_switcher_water_mask);
        assertFalse(switcher.isChecked());

        // A tap at the centre toggles the switch and stores the new value at once.
        Screens.tap(switcher, switcher.getWidth() / 2f, switcher.getHeight() / 2f);
        assertTrue(switcher.isChecked());
        assertTrue(SharedPreferencesUtil.getAddWaterMask(app));

        // Clicking the whole row toggles the switch back as well.
        settings.findViewById(R.id.water_view).performClick();
        Screens.settle();
        assertFalse(switcher.isChecked());
        assertFalse(SharedPreferencesUtil.getAddWaterMask(app));
    }

    @Test
    public void switchIgnoresTouchWhileDisabledFollowsTheLastDragAndRedrawsWhenSetDirectly() {
        SharedPreferencesUtil.setAddWaterMask(app, false);
        Activity settings = openSettings();
        QQBrowserSwitcher switcher = (QQBrowserSwitcher) settings.findViewById(R.id.custom_switcher_water_mask);
        float x = switcher.getWidth() / 2f;
        float y = switcher.getHeight() / 2f;
        // While disabled, a tap changes nothing.
        switcher.setEnabled(false);
        Screens.tap(switcher, x, y);
        assertFalse(switcher.isChecked());
        switcher.setEnabled(true);

        // right past the full width, then back left past the start, and let go: it stays off
        long now = SystemClock.uptimeMillis();
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + switcher.getWidth(), y, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x - 20, y, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x - 20, y, 0));
        Screens.settle();
        // The last position before release decides: left of the start, so the switch ends off and
        // stores false.
        assertFalse(switcher.isChecked());
        assertFalse(SharedPreferencesUtil.getAddWaterMask(app));

        // Clears the invalidation flag first, so only the redraw from setCheckedDirectly is seen.
        shadowOf(switcher).clearWasInvalidated();
        switcher.setCheckedDirectly(true, false);
        assertTrue(shadowOf(switcher).wasInvalidated());
    }

    @Test
    public void chosenFolderIsShownAndBecomesWhereSavingWrites() {
        // Mounted, so the explorer and the save path use external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Photos");
        assertTrue(folder.mkdirs());
        Activity settings = openSettings();

        settings.findViewById(R.id.change_position).performClick();
        Activity explorer = Screens.openNext(settings);
        FileExploreTest.clickRow(explorer, "Photos");
        // Picking a folder opens a dialog; the test presses its button with that text.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        // Confirming closes the explorer, shows the chosen path on settings, and makes new files
        // go into a hairdresser subfolder of it.
        assertTrue(explorer.isFinishing());
        assertEquals(folder.getPath(), ((TextView) settings.findViewById(R.id.tv_store_detail)).getText().toString());
        assertEquals(new File(folder, "hairdresser"), FileUtil.getNewFile(settings, "hairdresser").getParentFile());
    }
}
