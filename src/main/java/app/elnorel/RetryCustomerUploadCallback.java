package app.elnorel;

import android.content.Context;

import com.renvenix.x431pro.utils.DialogManager;

import org.json.JSONObject;

import callback.ResultCallback;

/** Retries the customer-info upload on confirm; cancel reports -1. */
public final class RetryCustomerUploadCallback implements DialogManager.DialogCallback {
    public final DiagnoseReport report;
    public final Context context;
    public final JSONObject customerInfo;
    public final ResultCallback callback;

    public RetryCustomerUploadCallback(DiagnoseReport report, Context context, JSONObject customerInfo,
                                       ResultCallback callback) {
        this.report = report;
        this.context = context;
        this.customerInfo = customerInfo;
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        DiagnoseReport.uploadCustomerInfo(report, context, customerInfo, callback);
    }

    @Override
    public final void onCancel() {
        callback.onResult(-1, "");
    }
}
