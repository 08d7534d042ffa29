package com.renvenix.x431pro.activity.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

import app.upgrade.LoadUrlRunnable;

/** Shows a package's upgrade details page: extras "URL" and, when the page wants a POST, "PostData". */
public class UpgradeDetailActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        String url = extras == null ? null : extras.getString("URL");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String postData = extras.getString("PostData");
        if (TextUtils.isEmpty(postData)) {
            webView.post(new LoadUrlRunnable(this, url));
        } else {
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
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

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
