/*
 * Runs one script string on a WebView, meant to be posted to that view, and reports the outcome to
 * an optional callback, also by posting to the view.
 */
package com.renvenix.x431pro.activity;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public final class EvaluateJsRunnable implements Runnable {
    public final WebView webView;
    public final String str;
    public final ValueCallback valueCallback;

    public EvaluateJsRunnable(WebView webView, String str, ValueCallback valueCallback) {
        this.webView = webView;
        this.str = str;
        this.valueCallback = valueCallback;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and later the result string is handed on through ValueReceivedRunnable,
            // which is posted only when a callback was given.
            webView.evaluateJavascript(str, new ValueCallback<String>() {
                @Override
                public final void onReceiveValue(String str2) {
                    if (valueCallback != null) {
                        webView.post(new ValueReceivedRunnable(EvaluateJsRunnable.this, str2));
                    }
                }
            });
            return;
        }
        // Older platforms run the string as a URL load, which yields no result, so the callback is
        // posted null.
        JSHookAop.loadUrl(webView, str);
        webView.loadUrl(str);
        if (valueCallback != null) {
            webView.post(new Runnable() {
                @Override
                public final void run() {
                    valueCallback.onReceiveValue(null);
                }
            });
        }
    }
}
