package com.obnonex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AboutActivity — the app's name, a donation link and a Close button.
 * Opened from the settings button on the main screen.
 */
public class AboutActivity extends AppCompatActivity {

    /** Placeholder: the real donation page's address is not in the project. */
    public static final String DONATE_URL = "https://example.org/donate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findViewById(R.id.btnDonate).setOnClickListener(v ->
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DONATE_URL))));
        findViewById(R.id.btnAboutClose).setOnClickListener(v -> finish());
    }
}
