/*
 * Loads one page into a single WebView that keeps navigation inside the app. onCreate reads the
 * two extras once, wires the title bar and configures the view, and onBackPressed later reads that
 * same view's history to decide between stepping back and leaving.
 */
package com.telnovex.www.dytx.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.BaseActivity;

/**
 * Shows the page of extra "url" in a WebView under the title of extra "title"; links open in the
 * same view, and back goes back a page before it closes the screen.
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.base_top_title)).setText(title == null ? "" : title);
        findViewById(R.id.base_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button closes the screen at once, skipping the page history
                // that system back walks through.
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Loading the link here and returning true keeps every followed link in this view instead
        // of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Without a url the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
