/*
 * Robolectric tests of the entry screens, started from the manifest's launcher activity.
 * Screens.launch and Screens.openNext build and settle each screen, and the intents a screen
 * starts are read from its shadow's queue. The tests cover the splash's two buttons, then the type
 * choice's three type buttons and its settings and back icons.
 */
package cn.tornevia.hairdresser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.tornevia.hairdresser.hair.HairActivity;
import cn.tornevia.hairdresser.settings.SettingsActivity;
import cn.tornevia.hairdresser.splash.SplashActivity;
import cn.tornevia.hairdresser.type.ChooseTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash and the type choice, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    @Test
    public void splashShowsToastForShopAndOpensTypeChoice() {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof SplashActivity);

        splash.findViewById(R.id.btn_barber_shop).performClick();
        assertEquals("努力开发中，敬请期待", ShadowToast.getTextOfLatestToast());
        // Null shows that the shop button only showed a toast and started no screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.btn_try_hair).performClick();
        assertTrue(Screens.openNext(splash) instanceof ChooseTypeActivity);
    }

    @Test
    public void typeChoiceOpensHairScreenWithTypeSettingsAndGoesBack() {
        Activity splash = Screens.launch();
        splash.findViewById(R.id.btn_try_hair).performClick();
        Activity choose = Screens.openNext(splash);

        int[] buttons = {R.id.btn_type_woman, R.id.btn_type_man, R.id.btn_type_baby};
        String[] types = {"woman", "man", "baby"};
        for (int i = 0; i < buttons.length; i++) {
            choose.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass reads the intent
            // of the button just clicked without opening the hair screen.
            Intent hair = shadowOf(choose).getNextStartedActivity();
            assertEquals(HairActivity.class.getName(), hair.getComponent().getClassName());
            assertEquals(types[i], hair.getStringExtra("type"));
        }

        choose.findViewById(R.id.iv_settings).performClick();
        assertTrue(Screens.openNext(choose) instanceof SettingsActivity);

        choose.findViewById(R.id.iv_back).performClick();
        // The back icon finishes the choice screen; isFinishing is true right after finish is
        // called.
        assertTrue(choose.isFinishing());
    }
}
