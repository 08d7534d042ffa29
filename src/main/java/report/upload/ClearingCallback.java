/*
 * Wraps a ResultCallback2 so that either outcome first sets ReportUploader2.lastReportPath to ""
 * and then forwards to the wrapped callback, which lets the same report path be uploaded again.
 */
package report.upload;

import android.os.Bundle;

import app.net.ResultCallback2;

public final class ClearingCallback implements ResultCallback2 {
    public final ResultCallback2 delegate;

    @Override
    public final void onFailure(int i) {
        ReportUploader2.lastReportPath = "";
        this.delegate.onFailure(i);
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        ReportUploader2.lastReportPath = "";
        this.delegate.onSuccess(bundle);
    }

    public ClearingCallback(ResultCallback2 callback) {
        this.delegate = callback;
    }
}
