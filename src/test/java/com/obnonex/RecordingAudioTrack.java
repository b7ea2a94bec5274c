package com.obnonex;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Test shadow: keeps the first samples written to each AudioTrack, in the order of creation. */
@Implements(AudioTrack.class)
public class RecordingAudioTrack extends ShadowAudioTrack {

    static final List<RecordingAudioTrack> TRACKS = new CopyOnWriteArrayList<>();
    /** How many samples each track keeps; a test that needs more raises it first. */
    static volatile int keep = 8192;

    @RealObject private AudioTrack real;

    /** Before each test: no tracks, the default keep, and a working minimum buffer size. */
    static void reset() {
        TRACKS.clear();
        keep = 8192;
        setMinBufferSize(DEFAULT_MIN_BUFFER_SIZE);
    }

    short[] samples;
    volatile int count;

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        if (samples == null) {
            samples = new short[keep];
            TRACKS.add(this);
        }
        int n = Math.min(size, samples.length - count);
        if (n > 0) System.arraycopy(data, offset, samples, count, n);
        count += n;
        return size;
    }

    int channels() { return real.getChannelCount(); }

    int state() { return real.getState(); }

    /** Waits (in real time) until the n-th track created has kept at least min samples. */
    static RecordingAudioTrack awaitTrack(int n, int min) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            if (TRACKS.size() > n && TRACKS.get(n).count >= min) return TRACKS.get(n);
            Thread.sleep(5);
        }
        throw new AssertionError("no audio written to track " + n);
    }

    /**
     * Checks samples [from, from + frames) of one channel against the engine's waveform of freq Hz,
     * started at phase 0 at frame start: "sine" peaks at 0.8 of full scale, "saw" ramps -1 to 1.
     */
    void assertTone(String wave, double freq, int channel, int start, int from, int frames) {
        int stride = channels();
        assertTrue("too few samples kept", count >= (from + frames) * stride);
        for (int i = from; i < from + frames; i++) {
            double phase = 2 * Math.PI * freq * (i - start) / 44100 % (2 * Math.PI);
            double v = wave.equals("sine") ? Math.sin(phase) * 0.8 : phase / Math.PI - 1;
            assertEquals(wave + " " + freq + " Hz at " + i, v * Short.MAX_VALUE,
                samples[i * stride + channel], 2.0);
        }
    }
}
