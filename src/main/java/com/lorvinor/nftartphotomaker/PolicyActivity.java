/*
 * Shows a fixed web page in a WebView with JavaScript enabled; the back button closes the screen
 * through onBackPressed.
 */
package com.lorvinor.nftartphotomaker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.text.StringDecoder;

public class PolicyActivity extends AppCompatActivity {

    WebView policyWebView;
    ImageView backButton;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_policy);

        backButton = findViewById(R.id.imageViewBack);
        policyWebView = findViewById(R.id.policyWebView);

        // JavaScript is switched on before loadUrl so the page's scripts run from its first load.
        policyWebView.getSettings().setJavaScriptEnabled(true);
        policyWebView.loadUrl(StringDecoder.decode(-26958425617695L));

        backButton.setOnClickListener(this::onBackClicked);
    }
}
