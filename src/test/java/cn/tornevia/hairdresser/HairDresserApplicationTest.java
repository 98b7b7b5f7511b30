package cn.tornevia.hairdresser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import cn.tornevia.hairdresser.util.HairResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J1: the application from the manifest files the sample hairstyles by type. */
@RunWith(RobolectricTestRunner.class)
public class HairDresserApplicationTest {

    @Test
    public void startFilesHairSamplesByType() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HairDresserApplication);
        HairResManager manager = HairResManager.getInstance();
        assertEquals(Arrays.asList("hair_sample_man_1", "hair_sample_man_2"), sorted(manager.getManRes()));
        assertEquals(Arrays.asList("hair_sample_woman_1", "hair_sample_woman_2"), sorted(manager.getWomanRes()));
        assertEquals(Arrays.asList("hair_sample_baby_1", "hair_sample_baby_2"), sorted(manager.getBabyRes()));
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }
}
