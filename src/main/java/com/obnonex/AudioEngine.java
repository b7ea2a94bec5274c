package com.obnonex;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * AudioEngine — generates and plays audio tones using Android's AudioTrack.
 *
 * Runs on a background Thread.
 *
 * Supports:
 *  - Binaural beats  (two different frequencies, one per ear)
 *  - Pure tones      (single frequency, sine / square / sawtooth wave)
 *  - Combined        (two frequencies played one after another)
 */
public class AudioEngine {

    // ── Audio constants ────────────────────────────────────────────────────
    private static final int SAMPLE_RATE = 44100;   // samples per second
    private static final int CHUNK_SIZE  = 1024;    // samples per audio buffer write

    // Waveform types
    public static final int WAVE_SINE     = 0;
    public static final int WAVE_SQUARE   = 1;
    public static final int WAVE_SAWTOOTH = 2;

    // Audio output types
    public static final int TYPE_PURE_TONE = 0;
    public static final int TYPE_BINAURAL  = 1;
    public static final int TYPE_COMBINED  = 2;

    // ── Callback interface ─────────────────────────────────────────────────
    /**
     * Receives events from the audio engine. Some of these are called from the
     * background audio thread, so implementations must not touch the UI directly.
     */
    public interface Listener {
        void onStarted();
        void onStopped();
        void onError(String message);
        /** Called when Combined mode switches to the second frequency. */
        void onPhaseChanged(double newFreqHz);
    }

    // ── Fields ─────────────────────────────────────────────────────────────
    private volatile boolean isPlaying     = false;   // tells the thread when to stop
    private volatile int     audioType     = TYPE_PURE_TONE;
    private volatile int     waveform      = WAVE_SINE;
    private volatile double  freqMain      = 528.0;
    private volatile double  freqSecond    = 880.0;
    private volatile double  binauralCarrier = 500.0;
    /** Sample count at which combined mode switches to freqSecond. */
    private volatile long switchAtSample = Long.MAX_VALUE;

    private Thread    playbackThread;
    private AudioTrack audioTrack;
    private volatile Listener listener;

    // ── Public API ─────────────────────────────────────────────────────────

    public void setListener(Listener l) { this.listener = l; }

    /** Change waveform while playing. */
    public void setWaveform(int w) { this.waveform = w; }

    /**
     * Configure for a pure tone.
     *
     * @param freqHz   frequency in Hz
     * @param wave     WAVE_SINE, WAVE_SQUARE, or WAVE_SAWTOOTH
     */
    public void configurePureTone(double freqHz, int wave) {
        this.audioType = TYPE_PURE_TONE;
        this.freqMain  = freqHz;
        this.waveform  = wave;
    }

    public void configurePureTone(double freqHz) {
        configurePureTone(freqHz, WAVE_SINE);
    }

    /**
     * Configure for binaural beats.
     *
     * @param carrierHz   base carrier frequency (left ear)
     * @param beatHz      target binaural beat frequency
     */
    public void configureBinaural(double carrierHz, double beatHz) {
        this.audioType        = TYPE_BINAURAL;
        this.binauralCarrier  = carrierHz;
        this.freqMain         = beatHz;   // freqMain holds the beat frequency
    }

    /**
     * Configure for combined mode (two frequencies played consecutively).
     */
    public void configureCombined(double freq1, double freq2, long durationMs) {
        configureCombined(freq1, freq2, durationMs, WAVE_SINE);
    }

    public void configureCombined(double freq1, double freq2, long durationMs, int wave) {
        this.audioType    = TYPE_COMBINED;
        this.freqMain     = freq1;
        this.freqSecond   = freq2;
        this.waveform     = wave;
        // Duration becomes a sample count at 44100 Hz, so 30000 ms gives 1,323,000 samples. The
        // switch is checked once per chunk, so it lands on the first 1024-sample boundary at or
        // after this count.
        this.switchAtSample = (long)(durationMs / 1000.0 * SAMPLE_RATE);
    }

    /** Start playback on a background thread. */
    public void start() {
        if (isPlaying) return;
        try {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            // The channel layout is fixed here, so the type must be configured before start(). A
            // type changed later still plays through the layout chosen now.
            boolean stereo = (audioType == TYPE_BINAURAL);
            AudioFormat format = new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(SAMPLE_RATE)
                    .setChannelMask(stereo
                        ? AudioFormat.CHANNEL_OUT_STEREO
                        : AudioFormat.CHANNEL_OUT_MONO)
                    .build();

            int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                    stereo ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            if (minBuf == AudioTrack.ERROR || minBuf == AudioTrack.ERROR_BAD_VALUE) {
                notifyError("Audio system unavailable");
                return;
            }

            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(attrs)
                    .setAudioFormat(format)
                    .setBufferSizeInBytes(Math.max(minBuf, CHUNK_SIZE * 8))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();

            // The builder can return a track that failed to initialise. It is released and cleared
            // so stop() never touches it.
            if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                audioTrack.release();
                audioTrack = null;
                notifyError("Audio failed to initialise");
                return;
            }

            // The loop in stream() exits at once if this is still false when the thread starts.
            isPlaying = true;           // set BEFORE starting thread
            audioTrack.play();

            playbackThread = new Thread(this::stream, "ObnoNexAudio");
            playbackThread.start();

            // onStarted runs on the thread that called start(), not on the audio thread.
            Listener l = listener;
            if (l != null) l.onStarted();

        } catch (Exception e) {
            isPlaying = false;
            notifyError("Audio error: " + e.getMessage());
        }
    }

    /** Stop playback. Safe to call from any thread. Fires onStopped callback. */
    public void stop() { stop(true); }

    /**
     * Stop playback, firing onStopped only when notifyListener is true.
     */
    public void stop(boolean notifyListener) {
        // Clearing the flag first lets stream() leave its loop. The join is capped at 600 ms, so
        // stop() returns even if the thread is still running.
        isPlaying = false;

        if (playbackThread != null) {
            try { playbackThread.join(600); } catch (InterruptedException ignored) {
                // Restores the interrupt flag that join() cleared when it threw.
                Thread.currentThread().interrupt();
            }
            playbackThread = null;
        }
        if (audioTrack != null) {
            try {
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
                    audioTrack.stop();
                audioTrack.release();
            } catch (Exception ignored) {}
            audioTrack = null;
        }
        Listener l = listener;
        if (notifyListener && l != null) l.onStopped();
    }

    // ── Background playback thread ─────────────────────────────────────────
    /**
     * Main audio loop — runs on the background thread until isPlaying is cleared.
     */
    private void stream() {
        // Phases carry over between chunks, so the waveform stays continuous across writes.
        double phase1 = 0.0, phase2 = 0.0;
        long   sampleCount   = 0;
        boolean phaseSwitched = false;

        while (isPlaying) {
            short[] buf;
            // audioType is read once per chunk, so a whole chunk is built for a single type.
            int type = audioType;

            if (type == TYPE_BINAURAL) {
                // ── Stereo binaural beats ─────────────────────────────────
                buf = new short[CHUNK_SIZE * 2];
                double lFreq = binauralCarrier;
                // The two ears differ by the beat frequency, e.g. a 200 Hz carrier and a 10 Hz
                // beat give 210 Hz on the right.
                double rFreq = binauralCarrier + freqMain;
                // Radians advanced per sample. At 528 Hz this is about 0.0752.
                double lStep = 2.0 * Math.PI * lFreq / SAMPLE_RATE;
                double rStep = 2.0 * Math.PI * rFreq / SAMPLE_RATE;

                for (int i = 0; i < CHUNK_SIZE; i++) {
                    // Sine peaks at 0.8 of full scale, which is 26213 after the cast.
                    buf[i * 2]     = (short)(Math.sin(phase1) * Short.MAX_VALUE * 0.8);
                    buf[i * 2 + 1] = (short)(Math.sin(phase2) * Short.MAX_VALUE * 0.8);
                    phase1 += lStep;
                    phase2 += rStep;
                    // Subtracting 1000 whole cycles keeps the phase small without changing the
                    // sine value.
                    if (phase1 > 2000 * Math.PI) phase1 -= 2000 * Math.PI;
                    if (phase2 > 2000 * Math.PI) phase2 -= 2000 * Math.PI;
                }

            } else {
                // ── Mono pure tone / combined ─────────────────────────────
                buf = new short[CHUNK_SIZE];
                double freq = freqMain;

                // Combined mode: switch to second frequency after switchAtSample
                if (type == TYPE_COMBINED && !phaseSwitched
                        && sampleCount >= switchAtSample) {
                    freq = freqSecond;
                    // The second frequency starts from phase zero.
                    phase1 = 0.0;
                    phaseSwitched = true;
                    // onPhaseChanged is called on the audio thread.
                    Listener l = listener;
                    if (l != null)
                        l.onPhaseChanged(freq);   // fire once per phase change
                } else if (type == TYPE_COMBINED && phaseSwitched) {
                    freq = freqSecond;
                }

                double step = 2.0 * Math.PI * freq / SAMPLE_RATE;
                for (int i = 0; i < CHUNK_SIZE; i++) {
                    double sample;
                    // The phase is never negative, so pos lies in [0, 2π).
                    double pos = phase1 % (2.0 * Math.PI);
                    switch (waveform) {
                        case WAVE_SQUARE:
                            // Square and sawtooth run at full scale (±1), unlike sine at 0.8.
                            sample = pos < Math.PI ? 1.0 : -1.0;
                            break;
                        case WAVE_SAWTOOTH:
                            // The sawtooth ramps from -1 up to just under 1 each cycle.
                            sample = (pos / (2.0 * Math.PI)) * 2.0 - 1.0;
                            break;
                        case WAVE_SINE:
                        default:
                            sample = Math.sin(phase1) * 0.8;
                            break;
                    }
                    buf[i] = (short)(sample * Short.MAX_VALUE);
                    phase1 += step;
                    if (phase1 > 2000 * Math.PI) phase1 -= 2000 * Math.PI;
                }
                // Only mono chunks advance this count, so the combined switch time counts mono
                // samples.
                sampleCount += CHUNK_SIZE;
            }

            // Write to AudioTrack only when it is actually running
            AudioTrack track = audioTrack;
            if (track != null && isPlaying
                    && track.getState() == AudioTrack.STATE_INITIALIZED
                    && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                // In stream mode this write blocks until the buffer is queued. That paces the loop
                // to the playback rate.
                track.write(buf, 0, buf.length);
            }
        }
    }

    // ── Helpers ────────────────────────────────────────────────────────────
    private void notifyError(String reason) {
        Listener l = listener;
        if (l != null) l.onError(reason);
    }

    public boolean isPlaying() { return isPlaying; }

    /** Frees audio resources. */
    public void release() { stop(); }
}
