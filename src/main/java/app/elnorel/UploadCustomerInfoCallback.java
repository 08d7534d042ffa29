package app.elnorel;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;

import org.json.JSONObject;

import app.callback.ResponseListener;
import callback.ResultCallback;

/**
 * Transport code 0 is checked again against the body's "code"; success reports 0 with the body,
 * failure offers a retry of the customer-info upload.
 */
public final class UploadCustomerInfoCallback implements ResponseListener {
    public final DiagnoseReport report;
    public final ResultCallback callback;
    public final Context context;
    public final JSONObject customerInfo;

    public UploadCustomerInfoCallback(DiagnoseReport report, ResultCallback callback, Context context,
                                      JSONObject customerInfo) {
        this.report = report;
        this.callback = callback;
        this.context = context;
        this.customerInfo = customerInfo;
    }

    @Override
    public final void onResult(int code, String body) {
        String message = body;
        if (code == 0) {
            try {
                JSONObject response = new JSONObject(body);
                code = response.getInt("code");
                if (code != 0) {
                    message = response.optString("msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = -1;
            }
        }
        if (code == 0) {
            callback.onResult(0, body);
        } else {
            new DialogManager().showConfirmDialogWithMessage(context,
                    context.getString(R.string.lianchi_httm_upload_data_failed) + "\nCode:" + code + " " + message,
                    new RetryCustomerUploadCallback(report, context, customerInfo, callback));
        }
    }
}
