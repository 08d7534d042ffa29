/*
 * Chrome client that forwards each page-load progress value from the WebView to the fragment's
 * progress handler.
 */
package com.renvenix.x431pro.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient
extends WebChromeClient {
    public final ProgressWebFragment fragment;

    public ProgressChromeClient(ProgressWebFragment webFragment) {
        super();
        this.fragment = webFragment;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // The message uses what code 2 with the progress boxed as its object, so the handler
        // handles it on its own thread.
        this.fragment.progressHandler.obtainMessage(2, Integer.valueOf(progress)).sendToTarget();
    }
}
