package com.obnonex;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Loads help text from FrequencyConfig based on freq ID.
 * When adding a new frequency, add help text in FrequencyConfig.getHelpTitle()
 * and FrequencyConfig.getHelpText().
 */
public class HelpActivity extends AppCompatActivity {

    public static final String EXTRA_FREQ_ID = "freq_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // A missing extra falls back to 0 (ID_528), so the screen shows 528 Hz help rather than
        // the generic text.
        int freqId = getIntent().getIntExtra(EXTRA_FREQ_ID, 0);

        TextView tvTitle   = findViewById(R.id.tvHelpTitle);
        TextView tvContent = findViewById(R.id.tvHelpContent);
        Button   btnBack   = findViewById(R.id.btnHelpBack);

        tvTitle.setText(FrequencyConfig.getHelpTitle(freqId));
        // freqId must be 0 to COUNT - 1 here. COLOR has no fallback and throws for other values,
        // although both help-text calls return defaults.
        tvTitle.setTextColor(FrequencyConfig.COLOR[freqId]);
        tvContent.setText(FrequencyConfig.getHelpText(freqId));

        btnBack.setOnClickListener(v -> finish());
    }
}
