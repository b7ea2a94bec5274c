/*
 * Checks running sessions end to end. Tapping Start with a frequency selected plays through the
 * recording AudioTrack shadow, and the tests check the waveform, channel count and frequency of
 * the samples written. During play they check the locked controls, timer, labels and waveform
 * view. After Stop, timeout, an audio error or Close, they check the idle screen, the released
 * track and the reset timer. Also covered are the combined protocol's switch from 728 to 880 Hz at
 * half time and the global mode's eight steps in turn.
 */
package com.obnonex;

import android.graphics.Paint;
import android.media.AudioTrack;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SessionTest extends AppTest {

    /**
     * One control from each group (frequencies, durations, global and settings) that must be
     * disabled during a session and enabled when idle.
     */
    private static final int[] CONTROLS = { R.id.btnFreq528, R.id.btnFreq105, R.id.btn5, R.id.btn60,
        R.id.btnGlobal, R.id.btnSettings };

    private void assertControlsEnabled(boolean on) {
        for (int id : CONTROLS) assertEquals(on, main.findViewById(id).isEnabled());
    }

    /**
     * Reads a private WaveformView field by reflection. Renaming isAnimating or wavePaint there
     * breaks these tests at run time, not at compile time.
     */
    private Object waveform(String field) throws Exception {
        Field f = WaveformView.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(main.findViewById(R.id.waveformView));
    }

    private void assertIdle() {
        assertEquals("▶  START", text(R.id.btnStart));
        assertEquals("Select a frequency above", text(R.id.tvActiveFreq));
        assertControlsEnabled(true);
    }

    @Test
    public void pureToneSessionPlaysAMonoSineUntilStop() throws Exception {
        int gold = FrequencyConfig.COLOR[FrequencyConfig.ID_528];
        tap(R.id.btnFreq528);
        // A second run after Stop must create a new track, the second one recorded, and play the
        // same tone on it.
        for (int run = 0; run < 2; run++) {
            tap(R.id.btnStart);
            assertEquals("■  STOP", text(R.id.btnStart));
            assertControlsEnabled(false);
            assertEquals(true, waveform("isAnimating"));
            assertEquals(gold, ((Paint) waveform("wavePaint")).getColor());
            // After one simulated second, the timer has counted down from 20:00 to 19:59.
            idleFor(1000);
            assertEquals("19:59", text(R.id.tvTimer));

            RecordingAudioTrack track = RecordingAudioTrack.awaitTrack(run, 4096);
            assertEquals(1, track.channels());
            track.assertTone("sine", 528, 0, 0, 0, 4096);

            tap(R.id.btnStart);
            assertIdle();
            assertEquals("20:00", text(R.id.tvTimer));
            assertEquals(false, waveform("isAnimating"));
            // Stop leaves the track uninitialised, while Start keeps the selected frequency's
            // colour.
            assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state());
            assertEquals(gold, background(R.id.btnStart));
        }
    }

    @Test
    public void tensPadsPlayASawtooth() throws Exception {
        tap(R.id.btnFreq741);
        tap(R.id.btnStart);
        RecordingAudioTrack track = RecordingAudioTrack.awaitTrack(0, 4096);
        assertEquals(1, track.channels());
        // TENS pads play a mono sawtooth at 741 Hz, ramping from -1 to 1 from frame 0.
        track.assertTone("saw", 741, 0, 0, 0, 4096);
    }

    @Test
    public void binauralPlaysTheCarrierLeftAndCarrierPlusBeatRight() throws Exception {
        tap(R.id.btnFreq783);
        tap(R.id.btnStart);
        assertEquals("Binaural — 🎧 headphones required", text(R.id.tvPhaseInfo));
        // The stereo track interleaves its channels, so 8192 kept samples hold 4096 frames each of
        // the 200 Hz left and 207.83 Hz right tones.
        RecordingAudioTrack track = RecordingAudioTrack.awaitTrack(0, 8192);
        assertEquals(2, track.channels());
        track.assertTone("sine", 200, 0, 0, 0, 4096);
        track.assertTone("sine", 207.83, 1, 0, 0, 4096);
    }

    @Test
    public void combinedProtocolSwitchesTo880AtHalfTime() throws Exception {
        // 5 min: the switch lands on the first 1024-sample chunk at or after 150 s of samples
        int half = 150 * 44100, at = (half + 1023) / 1024 * 1024;
        // Here half = 150 × 44100 = 6,615,000 samples, and 6,615,000 / 1024 ≈ 6459.96, which
        // rounds up to 6460 × 1024 = 6,615,040 for at. The keep size is raised before Start
        // because each track's buffer is sized at its first write, and at + 1024 retains the first
        // 880 Hz chunk.
        RecordingAudioTrack.keep = at + 1024;
        tap(R.id.btnFreq728_880);
        tap(R.id.btn5);
        tap(R.id.btnStart);
        assertEquals("728 Hz phase — first half", text(R.id.tvPhaseInfo));

        RecordingAudioTrack track = RecordingAudioTrack.awaitTrack(0, at + 1024);
        track.assertTone("saw", 728, 0, 0, 0, 1024);
        // The last chunk before at is still 728 Hz. The chunk starting at at is 880 Hz with its
        // phase restarting at 0 there.
        track.assertTone("saw", 728, 0, 0, at - 1024, 1024);
        track.assertTone("saw", 880, 0, at, at, 1024);
        // Idling after the audio has passed the switch lets the main looper run the label update
        // for the second phase.
        idle();
        assertEquals("880 Hz", text(R.id.tvActiveFreq));
        assertEquals("880 Hz phase — immune support", text(R.id.tvPhaseInfo));
    }

    @Test
    public void sessionEndsWhenTheTimerRunsOut() throws Exception {
        tap(R.id.btnFreq432);
        tap(R.id.btn5);
        tap(R.id.btnStart);
        RecordingAudioTrack track = RecordingAudioTrack.awaitTrack(0, 1024);
        // Five simulated minutes end the session, giving the completion status and toast, the idle
        // screen and a released track.
        idleFor(5 * 60 * 1000);
        assertEquals("Session complete ✓  Rest and reflect.", text(R.id.tvStatus));
        assertEquals("Session complete", ShadowToast.getTextOfLatestToast());
        assertIdle();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state());
    }

    @Test
    public void globalModePlaysAllEightInTurn() throws Exception {
        tap(R.id.btnFreq432);
        tap(R.id.btnGlobal);
        assertEquals("ALL TONES", text(R.id.tvActiveFreq));
        // Twenty minutes over 8 frequencies gives 150 s each, shown as 02:30; sixty minutes gives
        // 450 s each, shown as 07:30.
        assertEquals("8 frequencies  •  02:30 each", text(R.id.tvPhaseInfo));
        tap(R.id.btnGlobal);
        assertEquals("432 Hz", text(R.id.tvActiveFreq));
        assertEquals(" • Pure Tone 🎧", text(R.id.tvPhaseInfo));
        tap(R.id.btnGlobal);
        tap(R.id.btn60);
        assertEquals("8 frequencies  •  07:30 each", text(R.id.tvPhaseInfo));

        // per frequency id: the tone heard in the (left) channel, its wave and channel count
        double[] hz = { 528, 432, 741, 728, 880, 728, 200, 200 };
        String[] wave = { "sine", "sine", "saw", "saw", "saw", "saw", "sine", "sine" };
        tap(R.id.btnStart);
        for (int step = 0; step < 8; step++) {
            // GLOBAL_ORDER maps each step to a frequency id, and hz and wave are looked up by that
            // id. The step-th track created belongs to that step.
            int id = FrequencyConfig.GLOBAL_ORDER[step];
            // Each later step is reached by advancing one 450 s slice; by then the previous step's
            // track must be uninitialised.
            if (step > 0) idleFor(450_000);
            assertEquals(FrequencyConfig.LABEL[id], text(R.id.tvActiveFreq));
            assertEquals("Step " + (step + 1) + " of 8", text(R.id.tvPhaseInfo));
            RecordingAudioTrack track = RecordingAudioTrack.awaitTrack(step, 4096);
            assertEquals(FrequencyConfig.HAS_MODE[id][0] ? 1 : 2, track.channels());
            track.assertTone(wave[id], hz[id], 0, 0, 0, 1024);
            if (step > 0) {
                assertEquals(AudioTrack.STATE_UNINITIALIZED, RecordingAudioTrack.TRACKS.get(step - 1).state());
            }
        }
        // The final slice ends the session, with exactly 8 tracks created, one per step.
        idleFor(450_000);
        assertEquals("Session complete ✓  Rest and reflect.", text(R.id.tvStatus));
        assertEquals(8, RecordingAudioTrack.TRACKS.size());
    }

    @Test
    public void stoppingAGlobalSessionDropsTheRemainingSteps() throws Exception {
        tap(R.id.btnGlobal);
        tap(R.id.btnStart);
        RecordingAudioTrack first = RecordingAudioTrack.awaitTrack(0, 1024);
        // Stopping during the first step must cancel the rest. Twenty more minutes of simulated
        // time create no further track, and the status returns to the start prompt.
        tap(R.id.btnStart);
        assertIdle();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, first.state());
        idleFor(20 * 60 * 1000);
        assertEquals(1, RecordingAudioTrack.TRACKS.size());
        assertEquals("Tap a frequency button to begin", text(R.id.tvStatus));
    }

    @Test
    public void audioErrorShowsTheMessageAndEndsTheSession() {
        // Makes the minimum buffer size report an error; the session then shows the toast, never
        // starts the timer and records no track. RecordingAudioTrack.reset restores the default
        // before the next test.
        ShadowAudioTrack.setMinBufferSize(AudioTrack.ERROR);
        tap(R.id.btnFreq528);
        tap(R.id.btnStart);
        assertEquals("Audio system unavailable", ShadowToast.getTextOfLatestToast());
        assertIdle();
        idleFor(2000);
        assertEquals("20:00", text(R.id.tvTimer));
        assertTrue(RecordingAudioTrack.TRACKS.isEmpty());
    }

    @Test
    public void closeStopsTheSessionFinishesAndExits() throws Exception {
        tap(R.id.btnFreq528);
        tap(R.id.btnStart);
        RecordingAudioTrack track = RecordingAudioTrack.awaitTrack(0, 1024);
        int[] status = { -1 };
        SecurityManager before = System.getSecurityManager();
        // A SecurityManager records the exit status and throws from checkExit, so System.exit does
        // not end the JVM running the tests. checkPermission allows everything else, and the
        // previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) {}
            @Override public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            main.findViewById(R.id.btnClose).performClick();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            // System.exit was reached
        } finally {
            System.setSecurityManager(before);
        }
        // Close exits with status 0, and by then the activity is finishing, the track is released
        // and Start shows its idle label again.
        assertEquals(0, status[0]);
        assertTrue(main.isFinishing());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state());
        assertEquals("▶  START", text(R.id.btnStart));
    }
}
