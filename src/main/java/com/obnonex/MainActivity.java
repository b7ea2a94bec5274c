/*
 * Runs the main screen: the user picks a tone from FrequencyConfig, or global mode that plays a
 * sequence of tones, then a session length, and starts or stops playback. A tap picks a default
 * mode from HAS_MODE. A long press gets the mode back from DeliveryActivity. Both paths end in
 * applyFrequencySelection, which sets the selection state and the display. startSession sets up
 * AudioEngine and a CountDownTimer, and global mode steps through tones on uiHandler. stopSession
 * is the shared teardown, and isRunning blocks selection changes while a session plays.
 */
package com.obnonex;

import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * MainActivity — Frequency selection + delivery mode picker + timer.
 *
 * Interaction model:
 *   SHORT TAP  → select that frequency with its default delivery mode (does NOT open delivery screen)
 *   LONG PRESS → open DeliveryActivity to change sound delivery mode
 */
public class MainActivity extends AppCompatActivity implements AudioEngine.Listener {

    /**
     * Created in onCreate with this activity as listener; the listener is cleared before release
     * in onDestroy so late callbacks do not reach a destroyed activity.
     */
    private AudioEngine engine;
    /**
     * Bound to the main looper, so every runnable posted here touches views on the UI thread;
     * stopSession and onDestroy clear all of its pending work at once.
     */
    private Handler     uiHandler;
    /**
     * Non-null only while a session's timer exists; stopSession cancels it and sets it back to
     * null.
     */
    private CountDownTimer countdown;

    // Views
    private TextView    tvAudioStatus, tvActiveFreq, tvPhaseInfo, tvTimer, tvStatus, tvDeliveryHint;
    /**
     * Its colour follows the selected tone, global pink or a neutral grey when nothing is
     * selected.
     */
    private WaveformView waveformView;
    /**
     * Indexed like btnFreq and the FrequencyConfig arrays, so slot i is the mode label on tone i's
     * card.
     */
    private TextView[]  tvDefaultLabel = new TextView[FrequencyConfig.COUNT];
    private Button   btnStart, btnGlobal, btnClose;
    private ImageButton btnSettings;
    /**
     * Index i is the tone id passed to every FrequencyConfig lookup.
     */
    private Button[] btnFreq     = new Button[FrequencyConfig.COUNT];
    /**
     * Parallel to DURATIONS: btnDuration[i] selects DURATIONS[i] minutes.
     */
    private Button[] btnDuration = new Button[6];

    // State
    private int selectedFreqId   = -1;
    /**
     * Meaningful only together with selectedFreqId >= 0; toggleGlobalMode reuses it to restore the
     * last single-tone choice.
     */
    private int selectedMode     = FrequencyConfig.MODE_PURE_TONE;
    /**
     * When true, startSession plays the global sequence and ignores selectedFreqId and
     * selectedMode.
     */
    private boolean isGlobalMode = false;
    /**
     * Starts at 20, which matches the setDefaults call selecting DURATIONS[3].
     */
    private int  selectedMinutes = 20;
    /**
     * Set before playback starts and cleared first in stopSession, so onStopped can tell a stop it
     * triggered itself from one the engine reports.
     */
    private boolean isRunning    = false;

    // Global mode timing
    private int globalStep    = 0;
    /**
     * Length of one global slot in ms, set once per global session and used for every step's
     * delay.
     */
    private int globalSlotMs  = 0;

    /**
     * Session lengths in minutes; the index of each entry is the idx passed to selectDuration for
     * highlighting.
     */
    private static final int[] DURATIONS = { 5, 10, 15, 20, 30, 60 };

    // ─── Delivery screen launcher (returns the chosen mode) ──────────────────
    private int pendingFreqId = -1;
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * AndroidX requires; the callback pairs the returned mode with pendingFreqId, saved when the
     * long press opened the screen.
     */
    private final ActivityResultLauncher<Intent> deliveryLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled delivery screen returns no OK result, so the current selection is
                // left unchanged.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    // A result with no mode extra falls back to 0.
                    int mode = result.getData().getIntExtra(DeliveryActivity.RESULT_MODE, 0);
                    // applyFrequencySelection returns early if a session is running, so a late
                    // result cannot change a playing session.
                    applyFrequencySelection(pendingFreqId, mode);
                }
            });

    // ─── Lifecycle ───────────────────────────────────────────────────────────

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Every later post, from timers, engine callbacks and global steps, goes through this
        // handler.
        uiHandler = new Handler(Looper.getMainLooper());
        engine    = new AudioEngine();
        engine.setListener(this);

        // Views must be bound before setDefaults, which writes to the duration buttons and the
        // timer text.
        bindViews();
        setDefaults();
        // A delivery result can arrive after recreation, so its frequency is restored with it.
        if (savedInstanceState != null)
            pendingFreqId = savedInstanceState.getInt("pending_freq_id", -1);
        // The output device check runs 1.2 s after creation, not inline.
        uiHandler.postDelayed(this::detectAudio, 1200);
    }

    // ─── View binding ────────────────────────────────────────────────────────

    private void bindViews() {
        tvAudioStatus  = findViewById(R.id.tvAudioStatus);
        tvActiveFreq   = findViewById(R.id.tvActiveFreq);
        tvPhaseInfo    = findViewById(R.id.tvPhaseInfo);
        tvTimer        = findViewById(R.id.tvTimer);
        tvStatus       = findViewById(R.id.tvStatus);
        tvDeliveryHint = findViewById(R.id.tvDeliveryHint);
        waveformView   = findViewById(R.id.waveformView);

        // Default label TextViews — live-updated when mode changes per frequency
        tvDefaultLabel[0] = findViewById(R.id.tvDefault528);
        // The eight ids here follow the same order as btnFreq below, keeping index i on the same
        // tone.
        tvDefaultLabel[1] = findViewById(R.id.tvDefault432);
        tvDefaultLabel[2] = findViewById(R.id.tvDefault741);
        tvDefaultLabel[3] = findViewById(R.id.tvDefault728);
        tvDefaultLabel[4] = findViewById(R.id.tvDefault880);
        tvDefaultLabel[5] = findViewById(R.id.tvDefault728880);
        tvDefaultLabel[6] = findViewById(R.id.tvDefault783);
        tvDefaultLabel[7] = findViewById(R.id.tvDefault105);

        btnStart      = findViewById(R.id.btnStart);
        btnGlobal     = findViewById(R.id.btnGlobal);
        btnSettings   = findViewById(R.id.btnSettings);
        btnClose      = findViewById(R.id.btnClose);

        btnFreq[0] = findViewById(R.id.btnFreq528);
        btnFreq[1] = findViewById(R.id.btnFreq432);
        btnFreq[2] = findViewById(R.id.btnFreq741);
        btnFreq[3] = findViewById(R.id.btnFreq728);
        btnFreq[4] = findViewById(R.id.btnFreq880);
        btnFreq[5] = findViewById(R.id.btnFreq728_880);
        btnFreq[6] = findViewById(R.id.btnFreq783);
        btnFreq[7] = findViewById(R.id.btnFreq105);

        btnDuration[0] = findViewById(R.id.btn5);
        btnDuration[1] = findViewById(R.id.btn10);
        btnDuration[2] = findViewById(R.id.btn15);
        btnDuration[3] = findViewById(R.id.btn20);
        btnDuration[4] = findViewById(R.id.btn30);
        btnDuration[5] = findViewById(R.id.btn60);

        // ── Frequency buttons ─────────────────────────────────────────────
        // SHORT TAP → select frequency, use its default mode
        // LONG PRESS → open delivery screen to choose mode
        for (int i = 0; i < FrequencyConfig.COUNT; i++) {
            // Captured as a final copy so each lambda keeps its own index, not the loop variable.
            final int id = i;
            btnFreq[i].setOnClickListener(v -> selectFrequencyDefault(id));
            // Returning true consumes the long press so the click listener does not also fire and
            // reset the mode to the default.
            btnFreq[i].setOnLongClickListener(v -> { openDeliveryScreen(id); return true; });
        }

        // ── Global mode button ────────────────────────────────────────────
        btnGlobal.setOnClickListener(v -> toggleGlobalMode());

        // ── Duration buttons ──────────────────────────────────────────────
        for (int i = 0; i < DURATIONS.length; i++) {
            // mins and idx are copied per iteration, so each button passes its own duration and
            // position.
            int mins = DURATIONS[i], idx = i;
            btnDuration[i].setOnClickListener(v -> selectDuration(mins, idx));
        }

        // ── Controls ─────────────────────────────────────────────────────
        btnStart.setOnClickListener(v -> {
            // The start button doubles as stop and is the one tone-screen control
            // setControlsEnabled leaves enabled.
            if (isRunning) stopSession(); else startSession();
        });
        btnSettings.setOnClickListener(v ->
            startActivity(new Intent(this, AboutActivity.class)));
        btnClose.setOnClickListener(v -> {
            // Stops playback and the timers before finishing every activity in the task.
            if (isRunning) stopSession();
            finishAffinity();
            System.exit(0);
        });
    }

    // ─── Defaults ────────────────────────────────────────────────────────────

    private void setDefaults() {
        // Index 3 must stay in step with DURATIONS[3] == 20 for the right button to be
        // highlighted.
        selectDuration(20, 3);
        // 20 * 60 * 1000 = 1,200,000 ms, shown as 20:00.
        updateTimer(20 * 60 * 1000L);
    }

    // ─── Frequency selection ─────────────────────────────────────────────────

    /**
     * Short tap: select frequency with its best default mode.
     * Does NOT open the delivery screen.
     */
    private void selectFrequencyDefault(int id) {
        // Selection is locked during a session; setControlsEnabled also disables these buttons.
        if (isRunning) return;

        boolean hasPureTone = FrequencyConfig.HAS_MODE[id][FrequencyConfig.MODE_PURE_TONE];
        boolean hasBinaural = FrequencyConfig.HAS_MODE[id][FrequencyConfig.MODE_BINAURAL];
        boolean hasPads     = FrequencyConfig.HAS_MODE[id][FrequencyConfig.MODE_PADS];

        // Binaural-only tones default to binaural, pad tones without binaural to pads, else pure tone
        int defaultMode;
        // The checks run in order. With binaural only, the result is binaural. With pure tone and
        // pads but no binaural, the first test fails because pure tone exists and the second gives
        // pads. With all three, the result is pure tone.
        if (!hasPureTone && hasBinaural) {
            defaultMode = FrequencyConfig.MODE_BINAURAL;
        } else if (hasPads && !hasBinaural) {
            defaultMode = FrequencyConfig.MODE_PADS;
        } else {
            defaultMode = FrequencyConfig.MODE_PURE_TONE;
        }

        applyFrequencySelection(id, defaultMode);
    }

    /**
     * Long press: open DeliveryActivity so user can change the delivery mode.
     * Returns here with the chosen mode via registerForActivityResult.
     */
    private void openDeliveryScreen(int id) {
        if (isRunning) return;
        // Kept in a field, and saved in onSaveInstanceState, because the result callback gets only
        // the mode, not the tone.
        pendingFreqId = id;
        Intent i = new Intent(this, DeliveryActivity.class);
        i.putExtra(DeliveryActivity.EXTRA_FREQ_ID, id);
        deliveryLauncher.launch(i);
    }

    /**
     * Common end point of tap, long-press result and leaving global mode: it clears global mode,
     * stores the choice, then repaints the buttons, headline, mode text, card label, delivery hint
     * and start button for tone id.
     */
    private void applyFrequencySelection(int id, int mode) {
        if (isRunning) return;
        isGlobalMode   = false;
        selectedFreqId = id;
        selectedMode   = mode;

        // Highlight selected button
        for (int i = 0; i < FrequencyConfig.COUNT; i++) {
            boolean sel = (i == id);
            btnFreq[i].setBackgroundColor(sel ? FrequencyConfig.COLOR[i] : getResColor(R.color.btn_unselected));
            btnFreq[i].setTextColor(sel ? FrequencyConfig.COLOR_ON_FREQ : getResColor(R.color.text_primary));
        }
        btnGlobal.setBackgroundColor(getResColor(R.color.btn_unselected));
        btnGlobal.setTextColor(getResColor(R.color.text_primary));

        // Build mode label
        String modeLabel;
        if (mode == FrequencyConfig.MODE_BINAURAL)  modeLabel = " • Binaural 〰";
        else if (mode == FrequencyConfig.MODE_PADS) modeLabel = " • TENS Pads 📳";
        else                                        modeLabel = " • Pure Tone 🎧";

        tvActiveFreq.setText(FrequencyConfig.LABEL[id]);
        // The headline is enlarged to 52sp while a tone is selected; stopSession shrinks it back
        // to 14sp.
        tvActiveFreq.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 52);
        tvActiveFreq.setTextColor(FrequencyConfig.COLOR[id]);
        tvPhaseInfo.setText(modeLabel);
        tvStatus.setText(FrequencyConfig.DESC[id]);
        tvStatus.setTextColor(getResColor(R.color.text_secondary));
        waveformView.setColor(FrequencyConfig.COLOR[id]);

        // Update this frequency's card label for the chosen mode
        String cardLabel;
        if (mode == FrequencyConfig.MODE_BINAURAL)  cardLabel = "Mode: Binaural 〜";
        else if (mode == FrequencyConfig.MODE_PADS) cardLabel = "Mode: TENS Pads";
        else                                        cardLabel = "Mode: Pure Tone";
        // Only this tone's card is relabelled; stopSession resets every card to DEFAULT_LABEL.
        if (tvDefaultLabel[id] != null) tvDefaultLabel[id].setText(cardLabel);

        // Update delivery hint
        switch (mode) {
            case FrequencyConfig.MODE_BINAURAL:
                tvDeliveryHint.setText("〰  Binaural — headphones essential"); break;
            case FrequencyConfig.MODE_PADS:
                tvDeliveryHint.setText("📳  Connect TENS pads — right wrist and left ankle"); break;
            default:
                // For pure tone, the hint also mentions pads when this tone supports them.
                boolean hasPads = FrequencyConfig.HAS_MODE[id][FrequencyConfig.MODE_PADS];
                tvDeliveryHint.setText(hasPads
                    ? "🎧  Headphones or 📳 TENS pads"
                    : "🎧  Use headphones for best results");
                break;
        }

        // The start button takes the tone's colour to show that a session can begin.
        btnStart.setBackgroundColor(FrequencyConfig.COLOR[id]);
        btnStart.setTextColor(FrequencyConfig.COLOR_ON_FREQ);
    }

    // ─── Global mode ─────────────────────────────────────────────────────────

    private void toggleGlobalMode() {
        if (isRunning) return;
        // Turning global mode on clears the tone highlights, but selectedFreqId and selectedMode
        // are kept for when it is turned off.
        isGlobalMode = !isGlobalMode;

        if (isGlobalMode) {
            for (Button b : btnFreq) {
                b.setBackgroundColor(getResColor(R.color.btn_unselected));
                b.setTextColor(getResColor(R.color.text_secondary));
            }
            refreshGlobalDisplay();
        } else {
            btnGlobal.setBackgroundColor(getResColor(R.color.btn_unselected));
            btnGlobal.setTextColor(getResColor(R.color.text_primary));
            // If a tone had been chosen before, it is restored with its mode; otherwise the idle
            // prompt is shown.
            if (selectedFreqId >= 0) {
                applyFrequencySelection(selectedFreqId, selectedMode);
            } else {
                tvActiveFreq.setText("Select a frequency");
                tvActiveFreq.setTextColor(getResColor(R.color.text_secondary));
                tvPhaseInfo.setText("");
                tvStatus.setText("Tap a frequency button to begin");
                waveformView.setColor(0xFFCCCCCC);
                btnStart.setBackgroundColor(getResColor(R.color.btn_unselected));
                btnStart.setTextColor(getResColor(R.color.text_primary));
            }
        }
    }

    /**
     * Also called from selectDuration so the per-slot time follows the chosen length.
     */
    private void refreshGlobalDisplay() {
        btnGlobal.setBackgroundColor(0xFFE91E63);
        btnGlobal.setTextColor(FrequencyConfig.COLOR_ON_FREQ);
        // For example, with 20 minutes and 8 slots: 1,200,000 / 8 = 150,000 ms, so slotMins = 2
        // and slotSecs = 30, shown as 02:30 each.
        long slotMs   = (long) selectedMinutes * 60 * 1000 / FrequencyConfig.GLOBAL_SLOTS;
        long slotMins = slotMs / 1000 / 60;
        long slotSecs = slotMs / 1000 % 60;
        tvActiveFreq.setText("ALL TONES");
        tvActiveFreq.setTextColor(0xFFE91E63);
        tvPhaseInfo.setText(String.format(Locale.US,
            "%d frequencies  •  %02d:%02d each",
            FrequencyConfig.GLOBAL_SLOTS, slotMins, slotSecs));
        tvStatus.setText("528 → 432 → 741 → 728 → 880 → 728+880 → 7.83 → 10.5");
        tvStatus.setTextColor(getResColor(R.color.text_secondary));
        waveformView.setColor(0xFFE91E63);
        btnStart.setBackgroundColor(0xFFE91E63);
        btnStart.setTextColor(FrequencyConfig.COLOR_ON_FREQ);
    }

    // ─── Duration ────────────────────────────────────────────────────────────

    private void selectDuration(int minutes, int idx) {
        if (isRunning) return;
        selectedMinutes = minutes;
        // Minutes are widened to long before scaling to ms; 60 minutes gives 3,600,000.
        updateTimer(minutes * 60 * 1000L);
        for (int i = 0; i < btnDuration.length; i++)
            btnDuration[i].setBackgroundColor(i == idx
                ? getResColor(R.color.accent_dim) : getResColor(R.color.btn_unselected));
        // Keeps the global per-slot text in step with the new duration.
        if (isGlobalMode) refreshGlobalDisplay();
    }

    // ─── Start / Stop ────────────────────────────────────────────────────────

    private void startSession() {
        // Single mode needs a selected tone; global mode needs none.
        if (!isGlobalMode && selectedFreqId < 0) {
            Toast.makeText(this, "Tap a frequency button to select one first", Toast.LENGTH_SHORT).show();
            return;
        }
        isRunning = true;
        btnStart.setText("■  STOP");
        btnStart.setBackgroundColor(0xFFDA3633);
        btnStart.setTextColor(0xFFFFFFFF);
        // Locks selection, duration, global and settings buttons so session parameters cannot
        // change while playing.
        setControlsEnabled(false);
        waveformView.startAnimation();

        if (isGlobalMode) startGlobalSession();
        else               startSingleSession(selectedFreqId, selectedMode);
    }

    /**
     * Uses the session length, the selected mode and the tone's flags to configure AudioEngine,
     * updates the status display, then starts the engine and the countdown.
     */
    private void startSingleSession(int id, int mode) {
        long totalMs = (long) selectedMinutes * 60 * 1000;
        // The sawtooth is used only in pads mode; pure tone and binaural both pass sine.
        int waveform  = (mode == FrequencyConfig.MODE_PADS)
            ? AudioEngine.WAVE_SAWTOOTH : AudioEngine.WAVE_SINE;

        // Combined tones take precedence over binaural. The engine gets half the session as its
        // third argument, and onPhaseChanged relabels the display later.
        if (FrequencyConfig.IS_COMBINED[id]) {
            engine.configureCombined(FrequencyConfig.FREQ[id], FrequencyConfig.FREQ_880_SECOND,
                totalMs / 2, waveform);
            tvPhaseInfo.setText("728 Hz phase — first half");
        } else if (mode == FrequencyConfig.MODE_BINAURAL) {
            engine.configureBinaural(FrequencyConfig.BINAURAL_CARRIER[id], FrequencyConfig.FREQ[id]);
            tvPhaseInfo.setText("Binaural — 🎧 headphones required");
        } else {
            engine.configurePureTone(FrequencyConfig.FREQ[id], waveform);
        }
        tvStatus.setText("Playing " + FrequencyConfig.LABEL[id]);
        tvStatus.setTextColor(FrequencyConfig.COLOR[id]);
        // stopAnimation reset the colour to idle, so each session sets it again, as global steps do.
        waveformView.setColor(FrequencyConfig.COLOR[id]);
        // Runs after one of the configure calls above, so the engine plays the chosen setup.
        engine.start();
        startCountdown(totalMs);
    }

    /**
     * globalStep is reset before the first step so a repeated session starts from GLOBAL_ORDER[0].
     */
    private void startGlobalSession() {
        globalStep  = 0;
        long totalMs = (long) selectedMinutes * 60 * 1000;
        // 20 minutes gives 1,200,000 ms; with 8 slots, each step is 150,000 ms.
        globalSlotMs = (int)(totalMs / FrequencyConfig.GLOBAL_SLOTS);
        tvStatus.setText("Global mode — all frequencies");
        tvStatus.setTextColor(0xFFE91E63);
        runGlobalStep();
        startCountdown(totalMs);
    }

    /**
     * Plays GLOBAL_ORDER[globalStep] with a mode chosen from its flags alone, since global mode
     * ignores selectedMode, then schedules the next step.
     */
    private void runGlobalStep() {
        if (globalStep >= FrequencyConfig.GLOBAL_SLOTS) return;
        int id = FrequencyConfig.GLOBAL_ORDER[globalStep];
        // The previous step's tone is stopped before the engine is set up again.
        engine.stop(false);

        // Pad-capable tones without binaural get the sawtooth, matching the pads waveform used in
        // single sessions.
        boolean isPadFreq = FrequencyConfig.HAS_MODE[id][FrequencyConfig.MODE_PADS]
                         && !FrequencyConfig.HAS_MODE[id][FrequencyConfig.MODE_BINAURAL];
        int waveform = isPadFreq ? AudioEngine.WAVE_SAWTOOTH : AudioEngine.WAVE_SINE;

        // Combined tones split one slot in half, just as single sessions split the whole length.
        if (FrequencyConfig.IS_COMBINED[id])
            engine.configureCombined(FrequencyConfig.FREQ[id], FrequencyConfig.FREQ_880_SECOND,
                globalSlotMs / 2, waveform);
        else if (FrequencyConfig.HAS_MODE[id][FrequencyConfig.MODE_BINAURAL]
              && !FrequencyConfig.HAS_MODE[id][FrequencyConfig.MODE_PURE_TONE])
            engine.configureBinaural(FrequencyConfig.BINAURAL_CARRIER[id], FrequencyConfig.FREQ[id]);
        else
            engine.configurePureTone(FrequencyConfig.FREQ[id], waveform);
        engine.start();

        tvActiveFreq.setText(FrequencyConfig.LABEL[id]);
        tvActiveFreq.setTextColor(FrequencyConfig.COLOR[id]);
        tvPhaseInfo.setText(String.format(Locale.US, "Step %d of %d",
            globalStep + 1, FrequencyConfig.GLOBAL_SLOTS));
        waveformView.setColor(FrequencyConfig.COLOR[id]);

        // No step is scheduled after the last, so the final tone plays until the countdown ends
        // the session.
        if (globalStep < FrequencyConfig.GLOBAL_SLOTS - 1) {
            uiHandler.postDelayed(() -> {
                // The isRunning check skips the step if the session ended before this runnable
                // ran.
                if (isRunning) { globalStep++; runGlobalStep(); }
            }, globalSlotMs);
        }
    }

    private void startCountdown(long totalMs) {
        // Ticks once a second; each tick redraws the remaining time, e.g. 149,000 ms shows as
        // 02:29.
        countdown = new CountDownTimer(totalMs, 1000) {
            @Override
            public void onTick(long ms)  { uiHandler.post(() -> updateTimer(ms)); }
            @Override
            public void onFinish() {
                // stopSession resets the status text, so the completion message is set after it.
                uiHandler.post(() -> {
                    stopSession();
                    tvStatus.setText("Session complete ✓  Rest and reflect.");
                    Toast.makeText(MainActivity.this, "Session complete", Toast.LENGTH_LONG).show();
                });
            }
        }.start();
    }

    private void stopSession() {
        // Cleared before engine.stop() so the resulting onStopped callback does not post a second
        // stopSession.
        isRunning = false;
        // Removes pending global steps and any posted timer or callback updates, so nothing from
        // the ended session runs later.
        uiHandler.removeCallbacksAndMessages(null);
        if (countdown != null) { countdown.cancel(); countdown = null; }
        engine.stop();
        waveformView.stopAnimation();

        btnStart.setText("▶  START");
        setControlsEnabled(true);

        tvPhaseInfo.setText("");
        tvStatus.setText("Tap a frequency button to begin");
        tvStatus.setTextColor(getResColor(R.color.text_secondary));
        tvDeliveryHint.setText("");

        // Resets every card to its default mode label, undoing the per-selection label.
        for (int i = 0; i < FrequencyConfig.COUNT; i++)
            if (tvDefaultLabel[i] != null)
                tvDefaultLabel[i].setText(FrequencyConfig.DEFAULT_LABEL[i]);

        tvActiveFreq.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14);
        tvActiveFreq.setText("Select a frequency above");
        tvActiveFreq.setTextColor(getResColor(R.color.text_secondary));
        // The timer shows the full chosen length again, ready for the next start.
        updateTimer(selectedMinutes * 60 * 1000L);

        // The selection survives the stop, so the start button stays coloured for the selected
        // tone outside global mode.
        if (selectedFreqId >= 0 && !isGlobalMode) {
            btnStart.setBackgroundColor(FrequencyConfig.COLOR[selectedFreqId]);
            btnStart.setTextColor(FrequencyConfig.COLOR_ON_FREQ);
        } else {
            btnStart.setBackgroundColor(getResColor(R.color.btn_unselected));
            btnStart.setTextColor(getResColor(R.color.text_primary));
        }
    }

    /**
     * The start button is left out so it stays usable as stop.
     */
    private void setControlsEnabled(boolean on) {
        for (Button b : btnFreq)     b.setEnabled(on);
        for (Button b : btnDuration) b.setEnabled(on);
        btnGlobal.setEnabled(on);
        btnSettings.setEnabled(on);
    }

    // ─── Help ────────────────────────────────────────────────────────────────

    private void openHelp(int id) {
        // The tone id is passed to HelpActivity as an extra.
        Intent i = new Intent(this, HelpActivity.class);
        i.putExtra(HelpActivity.EXTRA_FREQ_ID, id);
        startActivity(i);
    }

    // ─── Audio detection ─────────────────────────────────────────────────────

    private void detectAudio() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Only output devices are scanned; one USB device, accessory or headset is enough to
        // report USB audio.
        AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        boolean hasUsb = false;
        for (AudioDeviceInfo d : devices) {
            int t = d.getType();
            if (t == AudioDeviceInfo.TYPE_USB_DEVICE
                || t == AudioDeviceInfo.TYPE_USB_ACCESSORY
                || t == AudioDeviceInfo.TYPE_USB_HEADSET) { hasUsb = true; break; }
        }
        // Copied to a final local so the posted lambda can read it.
        final boolean found = hasUsb;
        uiHandler.post(() -> {
            if (found) {
                tvAudioStatus.setText("● USB Audio Connected (UCA222)");
                tvAudioStatus.setTextColor(0xFF3FB950);
            } else {
                tvAudioStatus.setText("○ Headphone jack active");
                tvAudioStatus.setTextColor(getResColor(R.color.text_secondary));
            }
        });
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    private void updateTimer(long ms) {
        // Splits ms into whole minutes and seconds, e.g. 1,200,000 → 20:00 and 90,500 → 01:30.
        tvTimer.setText(String.format(Locale.US, "%02d:%02d",
            ms / 1000 / 60, ms / 1000 % 60));
    }

    private int getResColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    // ─── AudioEngine callbacks ───────────────────────────────────────────────

    @Override public void onStarted() {}

    @Override public void onStopped() {
        // Reacts only to stops while a session is still marked running, since stopSession clears
        // the flag first; the teardown is posted to the UI thread.
        if (isRunning) uiHandler.post(this::stopSession);
    }

    /**
     * Called for combined tones when the engine moves to the second frequency.
     */
    @Override public void onPhaseChanged(double newFreq) {
        uiHandler.post(() -> {
            // Formatted without decimals, e.g. 880.0 shows as "880 Hz".
            tvActiveFreq.setText(String.format(Locale.US, "%.0f Hz", newFreq));
            tvPhaseInfo.setText("880 Hz phase — immune support");
        });
    }

    @Override public void onError(String message) {
        // The message is shown first, then a running session is torn down on the UI thread.
        uiHandler.post(() -> {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            if (isRunning) stopSession();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("pending_freq_id", pendingFreqId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before release, so no callback can post work after the handler
        // is cleared below.
        engine.setListener(null);
        engine.release();
        if (countdown != null) countdown.cancel();
        // Removes pending global steps, delayed audio detection and queued UI updates.
        uiHandler.removeCallbacksAndMessages(null);
    }
}
