/*
 * Holds the Context used for toasts and the ReportSaver that receives a saved report URL in
 * UploadResultCallback.
 */
package report.upload;

import android.content.Context;

import jg.ReportSaver;

public final class UploadContext {
    public ReportSaver task;
    public Context context;

    public UploadContext(Context context) {
        this.context = context;
    }
}
