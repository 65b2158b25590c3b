/*
 * Displays the privacy policy page in a WebView, and pressing back returns to the main menu.
 */
package com.renvevik.photoframeslove;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class Privacylove extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacylove);

        WebView webview = findViewById(R.id.webview);
        webview.loadUrl("https://privacy-policy.example/apps");
    }

    /**
     * Finishes this screen, then brings the existing Menulove to the front with CLEAR_TOP and
     * SINGLE_TOP.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent d = new Intent(getApplicationContext(),Menulove.class);
        d.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        d.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(d);
    }
}
