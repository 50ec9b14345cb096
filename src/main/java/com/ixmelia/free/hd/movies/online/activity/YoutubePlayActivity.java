package com.ixmelia.free.hd.movies.online.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixmelia.free.hd.movies.online.R;

/**
 * Plays a trailer in YouTube's embedded player, in a WebView. The extra "id" is the video id.
 */
public class YoutubePlayActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_play);

        String id = getIntent().getStringExtra("id");

        webView = findViewById(R.id.webView_youtube_play);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the player's own navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + Uri.encode(id));
    }

    @Override
    protected void onDestroy() {
        // Stops the playback along with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
