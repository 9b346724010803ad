/*
 * Hosts a JavaScript-enabled WebView that opens the publisher's start page, optionally deep-linked
 * by a content id from the launching intent. onCreate first attaches the page client, then
 * announces capabilities to the launcher, and only then loads the page, so the client sees every
 * event from the first load.
 */
package com.cyvolix.ondemane;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class Channel4Activity extends Activity {
    // A placeholder: the publisher's start page.
    static final String START_PAGE = "https://ondemand.example.com/";
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new Channel4WebViewClient(this, mWebView));
        AppBroadcastCapabilities.broadcastCapabilities(this);
        loadStartPage(getIntent(), "");
    }

    // A content id that the launcher hands over takes path's place.
    void loadStartPage(Intent intent, String path) {
        String contentId = intent == null ? null : intent.getStringExtra(AppBroadcastCapabilities.DATA_EXTRA_NAME);
        // Example: contentId "s1" loads START_PAGE + "s1"; with no extra and path "", START_PAGE
        // itself is loaded.
        mWebView.loadUrl(START_PAGE + (contentId == null ? path : contentId));
    }
}
