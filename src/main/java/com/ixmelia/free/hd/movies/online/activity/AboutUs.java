/*
 * Fills a toolbar and a text view from the string resources that title() and text() return, and
 * makes Up act as Back. A subclass changes only those two hooks; both run inside onCreate, so they
 * must not depend on anything the subclass sets up later.
 */
package com.ixmelia.free.hd.movies.online.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixmelia.free.hd.movies.online.R;

/**
 * Shows the text about the app under its title. PrivacyPolice shows its own title and text the
 * same way.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = findViewById(R.id.toolbar_about_us);
        // The title goes on before setSupportActionBar so the action bar keeps it instead of
        // showing the activity label.
        toolbar.setTitle(getResources().getString(title()));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView textView = findViewById(R.id.textView_about_us);
        textView.setText(text());
    }

    protected int title() {
        return R.string.about_us;
    }

    protected int text() {
        return R.string.about_us_text;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
