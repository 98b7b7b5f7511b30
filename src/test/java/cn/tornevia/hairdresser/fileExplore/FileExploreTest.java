/*
 * Drives the folder explorer reached from settings through its ListView. The test builds folders
 * and a file in Robolectric's external storage, opens the explorer from settings, and reads the
 * rows back as ItemFile names. clickRow is also used by the settings tests to pick a folder. It
 * and names both find the list by R.id.list and treat adapter positions as row order.
 */
package cn.tornevia.hairdresser.fileExplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import cn.tornevia.hairdresser.R;
import cn.tornevia.hairdresser.Screens;
import cn.tornevia.hairdresser.fileExplore.model.ItemFile;
import cn.tornevia.hairdresser.settings.SettingsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The folder explorer that settings opens. */
@RunWith(RobolectricTestRunner.class)
public class FileExploreTest {

    @Test
    public void listsFoldersSortedOpensOneWithSubfoldersAndGoesUpOnBack() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "b/inner").mkdirs());
        assertTrue(new File(root, "a").mkdirs());
        // A plain file at the top level, which the listing is expected to leave out.
        assertTrue(new File(root, "c.jpg").createNewFile());
        Activity settings = SettingsActivityTest.openSettings();
        settings.findViewById(R.id.change_position).performClick();
        Activity explorer = Screens.openNext(settings);

        List<String> top = names(explorer);
        // The storage root may hold other entries, so only the two created folders are checked as
        // adjacent and in order; with [x, a, b] the slice from index 1 is [a, b].
        assertEquals(Arrays.asList("a", "b"), top.subList(top.indexOf("a"), top.indexOf("a") + 2));
        assertTrue(!top.contains("c.jpg"));

        // Opening b lists only its subfolder, and the title ends with the opened folder's path.
        clickRow(explorer, "b");
        assertEquals(Arrays.asList("inner"), names(explorer));
        assertTrue(((TextView) explorer.findViewById(R.id.title)).getText().toString().endsWith("/b"));

        // Back returns to the parent folder instead of closing, so the full top list must come
        // back unchanged.
        explorer.onBackPressed();
        Screens.settle();
        assertEquals(top, names(explorer));
    }

    /** Taps the row of that name, as the list reports a tap. */
    public static void clickRow(Activity explorer, String name) {
        ListView list = (ListView) explorer.findViewById(R.id.list);
        int position = names(explorer).indexOf(name);
        // Builds the row view from the adapter and passes the position as both position and id, as
        // the list reports a real tap; settle then lets the explorer load the new folder.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.settle();
    }

    /**
     * Reads each adapter item's name in position order; every item is an ItemFile.
     */
    private static List<String> names(Activity explorer) {
        ListView list = (ListView) explorer.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ItemFile) list.getAdapter().getItem(i)).name);
        }
        return names;
    }
}
