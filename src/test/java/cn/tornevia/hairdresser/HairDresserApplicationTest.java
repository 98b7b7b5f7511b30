/*
 * Checks that Robolectric starts the manifest's application class and that HairResManager then
 * holds two sample names for each of the three types. The lists are compared as sorted sets, so
 * neither their order nor repeated names affect the result.
 */
package cn.tornevia.hairdresser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.tornevia.hairdresser.util.HairResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TreeSet;

/** The application from the manifest files the sample hairstyles by type. */
@RunWith(RobolectricTestRunner.class)
public class HairDresserApplicationTest {

    @Test
    public void startFilesHairSamplesByType() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HairDresserApplication);
        HairResManager manager = HairResManager.getInstance();
        // a set: each test starts the application again, in the same process
        assertEquals(names("hair_sample_man_1", "hair_sample_man_2"), new TreeSet<>(manager.getManRes()));
        assertEquals(names("hair_sample_woman_1", "hair_sample_woman_2"), new TreeSet<>(manager.getWomanRes()));
        assertEquals(names("hair_sample_baby_1", "hair_sample_baby_2"), new TreeSet<>(manager.getBabyRes()));
    }

    /**
     * A TreeSet sorts and drops duplicates, and its equals compares contents only, so it matches
     * the manager's list turned into a set.
     */
    private static TreeSet<String> names(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }
}
