/*
 * Drives a three-second countdown on the download screen from a stream of elapsed tick counts.
 * Each tick puts the seconds left into the confirm text; when none are left it broadcasts
 * JumpDownloadBin, dismisses the activity's dialog and finishes the download.
 */
package bluetooth;

import android.app.Dialog;
import android.content.Intent;

import com.renvenix.location.R;
import com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class CountdownConsumer implements Consumer {
    public final DownloadBinActivity activity;
    public final long totalSeconds;

    public CountdownConsumer(DownloadBinActivity activity) {
        this.activity = activity;
        this.totalSeconds = 3L;
    }

    @Override
    public final void accept(Object seconds) {
        DownloadBinActivity activity = this.activity;
        long totalSeconds = this.totalSeconds;
        long elapsed = ((Long) seconds).longValue();
        boolean logEnabled = DownloadBinActivity.logEnabled;
        Objects.requireNonNull(activity);
        // With a total of 3, ticks 0, 1 and 2 show (3), (2) and (1); tick 3 runs the finishing
        // branch, and any later tick runs it again.
        long remaining = totalSeconds - elapsed;

        if (remaining > 0) {
            if (activity.countdownText != null) {
                String text = new StringBuilder().append(activity.getString(R.string.confirm)).append("(").append(remaining).append(")").toString();
                activity.countdownText.setText(text);
            }

        } else {
            activity.context.sendBroadcast(new Intent("JumpDownloadBin"));
            if (activity.dialog != null) {
                Dialog dialog = activity.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            activity.finishDownload();
        }
    }
}
