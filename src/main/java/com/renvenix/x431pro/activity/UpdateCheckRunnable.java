/*
 * Fetches the latest version and reports to MainActivity's handler. On success it sends code 110
 * with the download URL in message.obj. It sends 111 when the response or its data is null, or
 * when a RequestException is thrown.
 */
package com.renvenix.x431pro.activity;

import android.os.Message;

import app.http.RequestException;
import app.util2.CoreUtils;
import app.version.VersionChecker;
import upgrade.UpgradeResponse;

public final class UpdateCheckRunnable implements Runnable {
    public final MainActivity activity;

    public UpdateCheckRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        try {
            UpgradeResponse n = new VersionChecker(this.activity.context).fetchLatestVersion();
            if (n == null || n.getData() == null) {
                MainActivity.sendHandlerMessage(this.activity, 111);
                return;
            }
            // The URL is not checked here, so an empty or null value is still sent with code 110.
            String url = n.getData().getUrl();
            Message message = new Message();
            message.obj = url;
            message.what = 110;
            this.activity.handler.sendMessage(message);
        } catch (RequestException e2) {
            CoreUtils.logThrowable(e2);
            MainActivity.sendHandlerMessage(this.activity, 111);
        }
    }
}
