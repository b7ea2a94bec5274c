/*
 * Checks the about screen as it is reached from the main screen. Each test taps the settings
 * button on the MainActivity that AppTest launches, then builds AboutActivity from the intent
 * MainActivity started. It then checks three things: when the settings button is enabled around a
 * session, the donate button's view intent, and that Close finishes only the about screen.
 */
package com.obnonex;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTest {

    /**
     * The started intent is taken from the shadow's queue and the about screen is built from it by
     * hand. The class-name check fails the test if settings opens any other activity.
     */
    private AboutActivity openAbout() {
        tap(R.id.btnSettings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void settingsOpensAboutExceptDuringASession() {
        // Settings opens about while the app is idle. With 528 Hz selected, the first Start begins
        // a session during which settings is disabled, and the second Start stops it and enables
        // settings again.
        openAbout();
        tap(R.id.btnFreq528);
        tap(R.id.btnStart);
        assertFalse(main.findViewById(R.id.btnSettings).isEnabled());
        tap(R.id.btnStart);
        assertTrue(main.findViewById(R.id.btnSettings).isEnabled());
    }

    @Test
    public void donateOpensTheDonationPage() {
        AboutActivity about = openAbout();
        about.findViewById(R.id.btnDonate).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AboutActivity.DONATE_URL, intent.getDataString());
    }

    @Test
    public void closeReturnsToTheMainScreen() {
        AboutActivity about = openAbout();
        about.findViewById(R.id.btnAboutClose).performClick();
        assertTrue(about.isFinishing());
        assertFalse(main.isFinishing());
    }
}
