/*
 * Answers the upload-failure dialog: confirm reruns uploadReport with the same context, report
 * JSON and callback, and cancel passes -1 and the failed response to the original callback.
 */
package app.elnorel;

import com.renvenix.x431pro.utils.DialogManager;

public final class RetryUploadCallback implements DialogManager.DialogCallback {
    public final UploadResponseCallback parent;
    public final Object data;

    public RetryUploadCallback(UploadResponseCallback parent, Object data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public final void onCancel() {
        parent.callback.onResult(-1, data);
    }

    @Override
    public final void onConfirm() {
        UploadResponseCallback responseCallback = parent;
        DiagnoseReport.uploadReport(responseCallback.context, responseCallback.json, responseCallback.callback);
    }
}
