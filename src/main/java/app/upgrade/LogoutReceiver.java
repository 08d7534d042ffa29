/*
 * Broadcast receiver that acts on a "logout" action. It stops every download, shuts the executor
 * down, and sends message 13 to the fragment's handler once the executor has ended or ten seconds
 * have passed. It also stops the update timer when download-log upload is enabled, and sets
 * pendingPop when the fragment is not visible.
 */
package app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.concurrent.TimeUnit;

import app.download.DownloadManager2;
import prefs.PreferenceStore;

public final class LogoutReceiver extends BroadcastReceiver {
    public final DownloadFragment activity;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Matched ignoring case, so "LOGOUT" also triggers; any other action does nothing.
        if (intent.getAction().equalsIgnoreCase("logout")) {
            DownloadManager2 downloadManager2 = this.activity.downloadManager;
            // The listener is cleared before stopAll, so the downloads being stopped report to no
            // listener.
            downloadManager2.listener = null;
            downloadManager2.stopAll();
            this.activity.executor.shutdownNow();
            // If tasks are still ending, the wait runs on a new thread so onReceive does not
            // block. Message 13 follows termination or the 10000 ms timeout, whichever comes
            // first.
            if (this.activity.executor.isTerminating()) {
                new Thread() {
                    @Override // java.lang.Thread, java.lang.Runnable
                    public final void run() {
                        try {
                            LogoutReceiver.this.activity.executor.awaitTermination(10000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message obtainMessage = LogoutReceiver.this.activity.handler.obtainMessage(13, 0, 0);
                        LogoutReceiver.this.activity.handler.sendMessage(obtainMessage);
                    }
                }.start();
            } else {
                // Already terminated: message 13 is sent at once.
                Message obtainMessage = this.activity.handler.obtainMessage(13, 0, 0);
                this.activity.handler.sendMessage(obtainMessage);
            }
            if (PreferenceStore.getInstance(this.activity.mContext).getBoolean("enable_upload_downloadlog", false)) {
                this.activity.stopUpdateTimer();
            }
            // pendingPop records the logout for a fragment that is not visible at this point.
            if (!this.activity.isVisible()) {
                this.activity.pendingPop = true;
            }
        }
    }

    public LogoutReceiver(DownloadFragment downloadFragment) {
        this.activity = downloadFragment;
    }
}
