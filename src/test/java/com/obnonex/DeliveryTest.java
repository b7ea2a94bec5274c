/*
 * Checks the delivery-mode screen that a long press on a frequency opens for a result. It covers
 * which mode cards it shows for a frequency, the binaural detail text, the result that a tapped
 * card or Back returns to MainActivity, and that the info hint opens HelpActivity for the same
 * frequency. Results are passed back by hand: the started intent is peeked to build
 * DeliveryActivity, then taken and delivered, together with the delivery screen's result code and
 * data, either to MainActivity or by request code to a recreated MainActivity.
 */
package com.obnonex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeliveryTest extends AppTest {

    /** Long-presses a frequency and opens the delivery screen with the intent it launched. */
    private DeliveryActivity longPress(int button) {
        main.findViewById(button).performLongClick();
        // Peeking leaves the request queued, so returnResult can later take the same intent and
        // match it to MainActivity's pending launcher.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(DeliveryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();
    }

    /** Hands the delivery screen's result back to MainActivity's registered launcher. */
    private void returnResult(DeliveryActivity delivery) {
        assertTrue(delivery.isFinishing());
        ShadowActivity shadow = shadowOf(delivery);
        // Taking the next started-for-result intent consumes the one longPress peeked, so each
        // longPress pairs with at most one returnResult.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // receiveResult routes the result code and data to the launcher MainActivity registered,
        // and idle then runs whatever UI work that delivery posted.
        shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void longPressOpensTheDeliveryScreenWithTheAllowedModes() {
        DeliveryActivity delivery = longPress(R.id.btnFreq432);
        assertEquals("432 Hz — Natural Tuning", text(delivery, R.id.tvDeliveryTitle));
        assertEquals(FrequencyConfig.COLOR[FrequencyConfig.ID_432],
            textColor(delivery, R.id.tvDeliveryTitle));
        // For 432 Hz, pure tone and binaural are offered and TENS pads are hidden; for 7.83 Hz,
        // only binaural is shown.
        assertEquals(View.VISIBLE, visibility(delivery, R.id.cardPureTone));
        assertEquals(View.VISIBLE, visibility(delivery, R.id.cardBinaural));
        assertEquals(View.GONE, visibility(delivery, R.id.cardPads));

        delivery = longPress(R.id.btnFreq783);
        assertEquals("7.83 Hz — Schumann Resonance", text(delivery, R.id.tvDeliveryTitle));
        assertEquals(View.GONE, visibility(delivery, R.id.cardPureTone));
        assertEquals(View.VISIBLE, visibility(delivery, R.id.cardBinaural));
        assertEquals(View.GONE, visibility(delivery, R.id.cardPads));
        // The left ear gets the 200 Hz carrier and the right ear 200 + 7.83 = 207.83 Hz, so the
        // difference between the ears is the 7.83 Hz beat.
        assertEquals("Left ear: 200 Hz  |  Right ear: 207.83 Hz\nBrain perceives: 7.83 Hz",
            text(delivery, R.id.tvBinauralDetail));
    }

    @Test
    public void tappingACardReturnsThatModeAndStartPlaysIt() throws Exception {
        DeliveryActivity delivery = longPress(R.id.btnFreq528);
        delivery.findViewById(R.id.cardBinaural).performClick();
        returnResult(delivery);
        assertEquals("528 Hz", text(R.id.tvActiveFreq));
        assertEquals(" • Binaural 〰", text(R.id.tvPhaseInfo));
        assertEquals("Mode: Binaural 〜", text(R.id.tvDefault528));
        assertEquals("〰  Binaural — headphones essential", text(R.id.tvDeliveryHint));

        tap(R.id.btnStart);
        // Binaural 528 Hz plays as a stereo track. Only the left channel is checked, against a 500
        // Hz sine at 0.8 of full scale starting at frame 0.
        RecordingAudioTrack track = RecordingAudioTrack.awaitTrack(0, 4096);
        assertEquals(2, track.channels());
        track.assertTone("sine", 500, 0, 0, 0, 2048);
        tap(R.id.btnStart);
        // After Stop, the 528 Hz label reads Pure Tone again, so the mode picked on the delivery
        // screen does not outlast that session.
        assertEquals("Mode: Pure Tone", text(R.id.tvDefault528));
    }

    @Test
    public void aModeChosenAfterTheMainScreenIsRecreatedSelectsTheLongPressedFrequency() {
        DeliveryActivity delivery = longPress(R.id.btnFreq432);
        delivery.findViewById(R.id.cardBinaural).performClick();
        // The request code is read before recreate, because the result is then delivered by code
        // straight to the new instance rather than matched against a started intent.
        int request = shadowOf(main).getNextStartedActivityForResult().requestCode;
        main = controller.recreate().get();
        shadowOf(main).callOnActivityResult(request, shadowOf(delivery).getResultCode(),
            shadowOf(delivery).getResultIntent());
        idle();
        assertEquals("432 Hz", text(R.id.tvActiveFreq));
        // 432 Hz ends up selected even though it was only long-pressed, never tapped, and the main
        // screen was rebuilt in between.
        assertEquals("Mode: Binaural 〜", text(R.id.tvDefault432));
    }

    @Test
    public void backLeavesTheSelectionUnchanged() {
        tap(R.id.btnFreq741);
        DeliveryActivity delivery = longPress(R.id.btnFreq741);
        delivery.findViewById(R.id.btnDeliveryBack).performClick();
        // Back sets RESULT_CANCELED, and that result is still delivered; the checks below confirm
        // a cancelled result leaves 741 Hz on its TENS pads default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(delivery).getResultCode());
        returnResult(delivery);
        assertEquals(" • TENS Pads 📳", text(R.id.tvPhaseInfo));
        assertEquals("Mode: TENS Pads", text(R.id.tvDefault741));
    }

    @Test
    public void infoHintOpensTheHelpForTheSameFrequency() {
        DeliveryActivity delivery = longPress(R.id.btnFreq783);
        delivery.findViewById(R.id.tvInfoHint).performClick();
        Intent intent = shadowOf(delivery).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals("7.83 Hz — Schumann Resonance", text(help, R.id.tvHelpTitle));
        assertEquals(FrequencyConfig.COLOR[FrequencyConfig.ID_783],
            textColor(help, R.id.tvHelpTitle));
        // Help shows the same title and colour as the delivery screen, plus the text
        // FrequencyConfig gives for that id. Its Back finishes only the help screen.
        assertEquals(FrequencyConfig.getHelpText(FrequencyConfig.ID_783), text(help, R.id.tvHelpContent));
        help.findViewById(R.id.btnHelpBack).performClick();
        assertTrue(help.isFinishing());
        assertFalse(delivery.isFinishing());
    }
}
