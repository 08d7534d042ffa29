/*
 * Counts finished requests against the static totals in ReportFragment and drives a progress
 * dialog. When the last request arrives, it posts event 146 and hands the collected ids to the
 * holder's handler. Callbacks with request code 3 also record their id in the shared results map,
 * while any other code only counts. Several instances may share the counters, so every update
 * happens under a lock on the class.
 */
package app.device2;

import common.EventBus;
import net.renvotor.ApiResponse;
import net.renvotor.ResultCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

public final class ProgressResultCallback implements ResultCallback {
    public final ReportFragment.ProgressHolder holder;
    public final Map results;

    public ProgressResultCallback(ReportFragment.ProgressHolder holder, Map results) {
        this.holder = holder;
        this.results = results;
    }

    @Override
    public void onResult(int requestCode, int errorCode, int param, String message, Object data) {
        String sid = (String)data;
        boolean reachedTotal;
        // Code 3 stores the id from data as both key and value; other codes take the else branch,
        // which only counts.
        if (requestCode == 3) {
            synchronized(ProgressResultCallback.class) {
                ReportFragment.completedCount = ReportFragment.completedCount +1;
                this.results.put(sid, sid);
                // The ratio is rounded to two decimals with a root-locale format, so the text
                // always uses a dot and parses back. It is then scaled and truncated: 1 of 4 done
                // gives 0.25, ".25", and 25%.
                float ratio = Float.parseFloat(String.valueOf(ReportFragment.completedCount))
                        / Float.parseFloat(String.valueOf(ReportFragment.totalCount));
                DecimalFormat formatter = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                int percent = (int) (Float.parseFloat(formatter.format(ratio)) * 100.0F);
                if (this.holder.dialog != null && this.holder.dialog.isShowing()) {
                    this.holder.dialog.setProgress(percent);
                    this.holder.dialog.setProgressText(percent + "%");
                }
                // Decided inside the lock, so only the call whose increment makes the count equal
                // totalCount goes on.
                reachedTotal = ReportFragment.completedCount.intValue() == ReportFragment.totalCount;
            }

            if (!reachedTotal) {
                return;
            }

            EventBus.get(ApiResponse.class).post(146);
            // With no recorded ids, the dialog is dismissed and the handler gets its message with
            // a null object. With ids, the code falls through to the end and sends the map
            // instead.
            if (this.results.size() <= 0) {
                if (this.holder.dialog != null) {
                    this.holder.dialog.dismiss();
                }
                if (this.holder.handler != null) {
                    this.holder.handler.obtainMessage(this.holder.what, null).sendToTarget();
                }
                return;
            }
        } else {
            synchronized(ProgressResultCallback.class) {
                float ratio = Float.parseFloat(String.valueOf(ReportFragment.completedCount = ReportFragment.completedCount.intValue() + 1))
                        / Float.parseFloat(String.valueOf(ReportFragment.totalCount));
                DecimalFormat formatter = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                int percent = (int) (Float.parseFloat(formatter.format(ratio)) * 100.0F);
                if (this.holder.dialog != null && this.holder.dialog.isShowing()) {
                    this.holder.dialog.setProgress(percent);
                    this.holder.dialog.setProgressText(percent + "%");
                }
                reachedTotal = ReportFragment.completedCount.intValue() == ReportFragment.totalCount;
            }

            if (!reachedTotal) {
                return;
            }

            EventBus.get(ApiResponse.class).post(146);
            if (this.results.size() <= 0) {
                if (this.holder.dialog != null) {
                    this.holder.dialog.dismiss();
                }
                if (this.holder.handler != null) {
                    this.holder.handler.obtainMessage(this.holder.what, null).sendToTarget();
                }
                return;
            }
        }

        this.holder.handler.obtainMessage(this.holder.what, this.results).sendToTarget();
    }
}
