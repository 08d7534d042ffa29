package com.renvenix.x431pro.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

import app.util2.CoreUtils;

/**
 * Hands a download started in an X5 web page to an app that can open its URL.
 */
public final class WebDownloadListener implements DownloadListener {
    public final Context context;

    public WebDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            CoreUtils.logErrorTag("WebDownloadListener", "no app for " + url);
        }
    }
}
