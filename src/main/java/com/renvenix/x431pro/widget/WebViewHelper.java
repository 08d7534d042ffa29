package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.utils.FilePathResolver;

/**
 * Sets up a fragment's WebView: scripts and storage on, a progress bar that follows page loads,
 * file choosing for upload forms, Back going back in the page history, and (isStartActivity)
 * links opened outside the app.
 */
public class WebViewHelper {
    public static final int FILE_CHOOSER_REQUEST = 4097;
    public final Fragment fragment;
    public final Context context;
    public WebView webView;
    public WebSettings webSettings;
    public ProgressBar progressBar;
    public FilePathResolver pathResolver = new FilePathResolver();
    public boolean useFragmentResult;
    public boolean isStartActivity;
    public ValueCallback<Uri[]> filePathCallback;
    public com.tencent.smtt.sdk.WebView x5WebView;
    public com.tencent.smtt.sdk.ValueCallback<Uri[]> x5FilePathCallback;

    public WebViewHelper(Fragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
    }

    public void init(WebView webView, ProgressBar progressBar) {
        this.webView = webView;
        this.progressBar = progressBar;
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isStartActivity && context != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(100);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A chooser still open is answered with nothing before the new one starts.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                Intent intent = params.createIntent();
                if (useFragmentResult) {
                    fragment.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                } else {
                    fragment.getActivity().startActivityForResult(intent, FILE_CHOOSER_REQUEST);
                }
                return true;
            }
        });
    }

    /** The same set-up for a Tencent X5 WebView, whose classes mirror android.webkit. */
    public void init(com.tencent.smtt.sdk.WebView webView, ProgressBar progressBar) {
        this.x5WebView = webView;
        this.progressBar = progressBar;
        com.tencent.smtt.sdk.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                if (isStartActivity && context != null) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                showProgress(0);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                showProgress(100);
            }
        });
        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                showProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.sdk.ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (x5FilePathCallback != null) {
                    x5FilePathCallback.onReceiveValue(null);
                }
                x5FilePathCallback = callback;
                if (useFragmentResult) {
                    fragment.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                } else {
                    fragment.getActivity().startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                }
                return true;
            }
        });
    }

    public void showProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    /** Posts postData to the url when there is any; otherwise a plain load. */
    public void loadUrl(String url, String postData) {
        if (x5WebView != null) {
            if (postData != null && postData.length() > 0) {
                x5WebView.postUrl(url, postData.getBytes());
            } else {
                x5WebView.loadUrl(url);
            }
        } else if (postData != null && postData.length() > 0) {
            webView.postUrl(url, postData.getBytes());
        } else {
            webView.loadUrl(url);
        }
    }

    /** Hands the chosen files to the page's file input. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        } else if (requestCode == FILE_CHOOSER_REQUEST && x5FilePathCallback != null) {
            x5FilePathCallback.onReceiveValue(com.tencent.smtt.sdk.WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            x5FilePathCallback = null;
        }
    }

    /** Back goes back in the page history while there is one. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && x5WebView != null && x5WebView.canGoBack()) {
            x5WebView.goBack();
            return true;
        }
        return false;
    }
}
