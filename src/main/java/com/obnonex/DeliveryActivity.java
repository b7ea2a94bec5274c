/*
 * Lets the user pick how to play one frequency. onCreate reads the frequency id from the launching
 * intent, shows only the mode cards that FrequencyConfig.HAS_MODE allows for that id, and wires
 * each card to returnMode, which hands the mode index back to the caller and closes the screen.
 * The info hint opens HelpActivity for the same id.
 */
package com.obnonex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * DeliveryActivity — shows a frequency's mode options.
 *
 * Shows only the cards allowed for the given frequency and returns the chosen
 * mode as the activity result. Tapping the info hint opens HelpActivity.
 */
public class DeliveryActivity extends AppCompatActivity {

    public static final String RESULT_MODE = "mode";
    public static final String EXTRA_FREQ_ID = "freq_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);

        // A missing extra falls back to id 0. The id indexes COLOR, HAS_MODE, BINAURAL_CARRIER and
        // FREQ directly, so it must lie within those arrays.
        int freqId = getIntent().getIntExtra(EXTRA_FREQ_ID, 0);

        TextView tvTitle    = findViewById(R.id.tvDeliveryTitle);
        TextView tvSub      = findViewById(R.id.tvDeliverySubtitle);
        tvTitle.setText(FrequencyConfig.getHelpTitle(freqId));
        tvTitle.setTextColor(FrequencyConfig.COLOR[freqId]);
        tvSub.setText("Choose how you want to use this frequency");

        // Pure Tone card
        LinearLayout cardPure = findViewById(R.id.cardPureTone);
        if (FrequencyConfig.HAS_MODE[freqId][FrequencyConfig.MODE_PURE_TONE]) {
            cardPure.setVisibility(View.VISIBLE);
            cardPure.setOnClickListener(v -> returnMode(FrequencyConfig.MODE_PURE_TONE));
        } else {
            cardPure.setVisibility(View.GONE);
        }

        // Binaural card
        LinearLayout cardBin = findViewById(R.id.cardBinaural);
        if (FrequencyConfig.HAS_MODE[freqId][FrequencyConfig.MODE_BINAURAL]) {
            cardBin.setVisibility(View.VISIBLE);
            TextView tvDetail = findViewById(R.id.tvBinauralDetail);
            double carrier    = FrequencyConfig.BINAURAL_CARRIER[freqId];
            double beat       = FrequencyConfig.FREQ[freqId];
            // The right ear gets carrier plus beat, matching how AudioEngine builds its right
            // channel. For a 200 Hz carrier and a 10 Hz beat, the card reads Left ear: 200 Hz,
            // Right ear: 210.00 Hz, Brain perceives: 10.00 Hz.
            double rightEar   = carrier + beat;
            // Locale.US keeps the decimal point as a dot whatever the device locale is.
            tvDetail.setText(String.format(Locale.US,
                    "Left ear: %.0f Hz  |  Right ear: %.2f Hz\n"
                            + "Brain perceives: %.2f Hz",
                    carrier, rightEar, beat));
            cardBin.setOnClickListener(v -> returnMode(FrequencyConfig.MODE_BINAURAL));
        } else {
            cardBin.setVisibility(View.GONE);
        }

        // Pads card
        LinearLayout cardPads = findViewById(R.id.cardPads);
        if (FrequencyConfig.HAS_MODE[freqId][FrequencyConfig.MODE_PADS]) {
            cardPads.setVisibility(View.VISIBLE);
            cardPads.setOnClickListener(v -> returnMode(FrequencyConfig.MODE_PADS));
        } else {
            cardPads.setVisibility(View.GONE);
        }

        // Info hint — tapping anywhere on it opens the full Help screen
        TextView tvInfoHint = findViewById(R.id.tvInfoHint);
        tvInfoHint.setOnClickListener(v -> {
            Intent i = new Intent(this, HelpActivity.class);
            // Reuses the EXTRA_FREQ_ID key so HelpActivity can read the id under the same name.
            i.putExtra(EXTRA_FREQ_ID, freqId);
            startActivity(i);
        });

        // Finishing without setResult gives the caller RESULT_CANCELED and no mode data.
        findViewById(R.id.btnDeliveryBack).setOnClickListener(v -> finish());
    }

    /**
     * modeIndex is one of the FrequencyConfig MODE_ constants, returned under RESULT_MODE with
     * RESULT_OK.
     */
    private void returnMode(int modeIndex) {
        Intent result = new Intent();
        result.putExtra(RESULT_MODE, modeIndex);
        setResult(RESULT_OK, result);
        finish();
    }
}
