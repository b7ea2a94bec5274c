/*
 * Checks the main screen with no session running. It covers the 20-minute default and its
 * highlighted button, and the audio-output line that appears after launch. It also covers what a
 * short tap on a frequency shows (label, colour, default mode, delivery hint, Start and button
 * backgrounds), how the duration highlight moves, and that Start or the global toggle with no
 * frequency chosen only prompts.
 */
package com.obnonex;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    @Test
    public void startShowsTwentyMinutesThenTheAudioOutput() {
        assertEquals("20:00", text(R.id.tvTimer));
        assertEquals(color(R.color.accent_dim), background(R.id.btn20));
        assertEquals(color(R.color.btn_unselected), background(R.id.btn5));

        // At 1.1 s the status still reads detecting, and by 1.2 s the headphone result is shown,
        // so detection finishes between those two points of simulated time.
        idleFor(1100);
        assertEquals("Detecting audio output…", text(R.id.tvAudioStatus));
        idleFor(100);
        assertEquals("○ Headphone jack active", text(R.id.tvAudioStatus));

        // Once a USB output device is reported, a second MainActivity is launched and shows the
        // USB line. That second activity is built apart from the controller that shutDown
        // destroys.
        AudioManager am = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(am).setOutputDevices(Collections.singletonList(
            AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_USB_DEVICE).build()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1200);
        assertEquals("● USB Audio Connected (UCA222)", text(R.id.tvAudioStatus));
    }

    @Test
    public void shortTapSelectsTheFrequencyWithItsDefaultMode() {
        tap(R.id.btnFreq528);
        assertEquals("528 Hz", text(R.id.tvActiveFreq));
        assertEquals(FrequencyConfig.COLOR[FrequencyConfig.ID_528], textColor(R.id.tvActiveFreq));
        assertEquals(" • Pure Tone 🎧", text(R.id.tvPhaseInfo));
        assertEquals("Mode: Pure Tone", text(R.id.tvDefault528));
        assertEquals("🎧  Headphones or 📳 TENS pads", text(R.id.tvDeliveryHint));
        assertEquals(FrequencyConfig.COLOR[FrequencyConfig.ID_528], background(R.id.btnStart));
        assertEquals(FrequencyConfig.COLOR[FrequencyConfig.ID_528], background(R.id.btnFreq528));

        tap(R.id.btnFreq741);
        assertEquals("741 Hz", text(R.id.tvActiveFreq));
        assertEquals(" • TENS Pads 📳", text(R.id.tvPhaseInfo));
        assertEquals("Mode: TENS Pads", text(R.id.tvDefault741));
        assertEquals("📳  Connect TENS pads — right wrist and left ankle", text(R.id.tvDeliveryHint));
        assertEquals(FrequencyConfig.COLOR[FrequencyConfig.ID_741], background(R.id.btnStart));
        // Selecting another frequency returns the previous button to the unselected colour, while
        // Start takes the new frequency's colour.
        assertEquals(color(R.color.btn_unselected), background(R.id.btnFreq528));

        tap(R.id.btnFreq783);
        assertEquals("7.83 Hz", text(R.id.tvActiveFreq));
        assertEquals(" • Binaural 〰", text(R.id.tvPhaseInfo));
        assertEquals("Mode: Binaural 〜", text(R.id.tvDefault783));
        assertEquals("〰  Binaural — headphones essential", text(R.id.tvDeliveryHint));
        assertEquals(FrequencyConfig.COLOR[FrequencyConfig.ID_783], background(R.id.btnStart));
    }

    @Test
    public void durationButtonsSetTheTimerAndMoveTheHighlight() {
        // The timer shows two-digit minutes and seconds, so 5 shows as 05:00 and 60 as 60:00.
        tap(R.id.btn5);
        assertEquals("05:00", text(R.id.tvTimer));
        assertEquals(color(R.color.accent_dim), background(R.id.btn5));
        assertEquals(color(R.color.btn_unselected), background(R.id.btn20));
        tap(R.id.btn60);
        assertEquals("60:00", text(R.id.tvTimer));
        assertEquals(color(R.color.accent_dim), background(R.id.btn60));
        assertEquals(color(R.color.btn_unselected), background(R.id.btn5));
    }

    @Test
    public void startWithNothingSelectedAsksForAFrequency() {
        // With no frequency selected, Start only shows a toast. The unchanged button label, the
        // enabled frequency buttons, the timer still at 20:00 two seconds later and the empty
        // track list show that no session began.
        tap(R.id.btnStart);
        assertEquals("Tap a frequency button to select one first", ShadowToast.getTextOfLatestToast());
        assertEquals("▶  START", text(R.id.btnStart));
        assertTrue(main.findViewById(R.id.btnFreq528).isEnabled());
        idleFor(2000);
        assertEquals("20:00", text(R.id.tvTimer));
        assertTrue(RecordingAudioTrack.TRACKS.isEmpty());
    }

    @Test
    public void globalOffWithNoSelectionPromptsForOne() {
        // With nothing selected, the global toggle shows ALL TONES and a fixed Start colour.
        // Toggling it off returns to the select prompt with an unselected Start, and Start then
        // only prompts again.
        tap(R.id.btnGlobal);
        assertEquals("ALL TONES", text(R.id.tvActiveFreq));
        assertEquals(0xFFE91E63, background(R.id.btnStart));
        tap(R.id.btnGlobal);
        assertEquals("Select a frequency", text(R.id.tvActiveFreq));
        assertEquals("Tap a frequency button to begin", text(R.id.tvStatus));
        assertEquals(color(R.color.btn_unselected), background(R.id.btnStart));
        tap(R.id.btnStart);
        assertEquals("Tap a frequency button to select one first", ShadowToast.getTextOfLatestToast());
    }
}
