package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;

import app.util2.CoreUtils;
import app.request.FeatureFlags;

@SuppressLint(value={"HandlerLeak"})
public abstract class ProgressWebFragment extends BaseFragment {
    public LinearLayout bottomLayout;
    public ProgressBar progressBar = null;
    // Message 0 shows the bar, 1 hides it, and 2 sets progress from an Integer obj. Other codes go
    // to super.
    public final Handler progressHandler = new Handler(){

        @Override
        public final void handleMessage(Message message) {
            int what = message.what;
            if (what != 0) {
                if (what != 1) {
                    if (what != 2) {
                        super.handleMessage(message);
                        return;
                    }
                    ProgressWebFragment.this.progressBar.setProgress(((Integer)message.obj).intValue());
                    return;
                }
                ProgressWebFragment.this.progressBar.setVisibility(View.GONE);
            } else {
                ProgressWebFragment.this.progressBar.setVisibility(View.VISIBLE);
            }
        }
    };
    public PageWebViewClient webClient;
    public WebSettings webSettings;
    public WebView webView;

    public void onWebViewCreated(WebView webView) {
    }

    public abstract void setupWebView(WebView webView);

    public void onLoadError() {
    }

    public void onPageLoaded(String url) {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Window flags are set before any content loads.
        this.getActivity().getWindow().setFlags(0x1000000, 0x1000000);
        this.bottomLayout = (LinearLayout)this.mContentView.findViewById(R.id.bottom_layout);
        this.webClient = new PageWebViewClient();
        this.webView = (WebView)this.getActivity().findViewById(R.id.webview);
        // Must be set before the chrome client is attached, because progress messages use it.
        this.progressBar = (ProgressBar)this.getActivity().findViewById(R.id.webview_progressbar);
        this.progressBar.setMax(100);
        this.webView.setWebViewClient(this.webClient);
        this.webView.setWebChromeClient(new ProgressChromeClient(this));
        this.webSettings = this.webView.getSettings();
        this.webSettings.setSupportZoom(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setBuiltInZoomControls(true);
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setDomStorageEnabled(true);
        // Subclass hooks run after the defaults above, so they can override any of these settings.
        this.onWebViewCreated(this.webView);
        this.setupWebView(this.webView);
        if (FeatureFlags.isEnabled(9)) {
            this.webView.setLayerType(1, null);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_websearch, viewGroup, false);
    }

    public final class PageWebViewClient
    extends WebViewClient {
        public String[] errorSuffixes = new String[]{".jpg", ".jpeg", ".png", ".svg", ".gif", ".bmp", ".ico"};

        /**
         * Only error codes -8 and -2 are acted on. A failure is ignored when its URL ends,
         * case-insensitively, in an image suffix. Example: a failing "logo.PNG" is ignored, while
         * a failing "page.html" calls onLoadError().
         */
        public final void handleReceivedError(int errorCode, String url) {
            if (errorCode != -8 && errorCode != -2) {
                return;
            }
            // failed image loads do not count as a page load error
            boolean matched = false;
            String[] suffixes = this.errorSuffixes;
            int count = suffixes.length;
            int index = 0;
            while (index < count) {
                if (url.toLowerCase().endsWith(suffixes[index])) {
                    matched = true;
                    break;
                }
                ++index;
            }
            if (!matched) {
                ProgressWebFragment.this.onLoadError();
            }
        }

        @Override
        public final void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Hides the progress bar (message 1) before the subclass hook runs.
            ProgressWebFragment.this.progressHandler.obtainMessage(1).sendToTarget();
            ProgressWebFragment.this.onPageLoaded(url);
        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Shows the progress bar (message 0) at the start of every page load.
            ProgressWebFragment.this.progressHandler.obtainMessage(0).sendToTarget();
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            this.handleReceivedError(errorCode, failingUrl);
        }

        @Override
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Main-frame errors are forwarded by super to the legacy callback, which handles them.
            if (!webResourceRequest.isForMainFrame()) {
                this.handleReceivedError(webResourceError.getErrorCode(), webResourceRequest.getUrl().toString());
            }
        }

        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            CoreUtils.logErrorTag("jdoe", "web:onReceivedSslError:");
            // After logging, super keeps WebView's default SSL handling.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            ProgressWebFragment webFragment = ProgressWebFragment.this;
            boolean handled = super.shouldOverrideUrlLoading(webView, url);
            // The ".pdf" match is case-sensitive. A match opens P_DFScanActivity and returns true,
            // so the WebView does not load the URL itself.
            if (url.endsWith(".pdf")) {
                Intent intent = new Intent(webFragment.mContext, P_DFScanActivity.class);
                intent.putExtra("url", url);
                webFragment.mContext.startActivity(intent);
                handled = true;
            }
            return handled;
        }
    }

}
