package app.diagnose.ui2;

import android.content.Context;

import com.renvenix.x431pro.module.diagnose.model.ElnoRelOrHistoryInfo;

import callback.ResultCallback;

/** Result of an ADAS report's cloud upload; handled like any report upload. */
public final class AdasUploadCallback extends ReportUploadCallback {

    public AdasUploadCallback(ReportUploader uploader, Context context, ElnoRelOrHistoryInfo info, ResultCallback callback) {
        super(uploader, context, info, callback);
    }
}
