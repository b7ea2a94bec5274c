/*
 * Shared base for the screen tests. Before each test it clears the recorded audio tracks and
 * launches MainActivity through its full lifecycle, and after each test it pauses, stops and
 * destroys that activity. Its helpers click views, read text, text colour and background colour,
 * and run the main looper, either for pending work or forward in simulated time.
 */
package com.obnonex;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the real MainActivity, launched as the app starts, with AudioTrack recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAudioTrack.class)
public abstract class AppTest {

    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void launch() {
        // The reset runs before launch so that tracks from an earlier test never count toward this
        // one.
        RecordingAudioTrack.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void shutDown() {
        controller.pause().stop().destroy();
    }

    /**
     * The looper is idled after the click so that work the click posted has run before the caller
     * asserts.
     */
    void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        return text(main, id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    int textColor(int id) {
        return textColor(main, id);
    }

    static int textColor(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    int background(int id) {
        // Assumes the view's background is a plain ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }

    int color(int res) {
        return main.getColor(res);
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Advances the simulated clock by ms, running every delayed post that falls due in that span.
     */
    static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
