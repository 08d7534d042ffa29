/*
 * Callback for a report upload. It closes the loading dialog and, on status 0, reads the report
 * URL, id and type from a Bundle result. It copies the id and type into the report JSON, then
 * finishes the diagnose flow with that URL.
 */
package app.diagnose;

import android.os.Bundle;

import callback.ResultCallback;
import app.dialog.LoadingDialog;
import app.diag.DiagnoseFlowManager;
import com.renvenix.x431pro.activity.BaseFragment;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUploadCallback implements ResultCallback {
    public final HostFragment2 hostFragment;
    public final JSONObject reportJson;
    public final boolean uploadFlag;

    public ReportUploadCallback(HostFragment2 hostFragment2, JSONObject json, boolean flag) {
        this.hostFragment = hostFragment2;
        this.reportJson = json;
        this.uploadFlag = flag;
    }

    @Override // app.common.ResultCallback
    public final void onResult(int statusCode, final Object result) {
        BaseFragment fragment = this.hostFragment;
        int hostFlag = HostFragment2.hostFlag;
        LoadingDialog.dismissLoading(fragment.mContext);
        if (statusCode == 0) {
            Bundle bundle = (Bundle) result;
            String string = bundle.getString("report_url");
            // A JSON error is only printed, and the flow still finishes.
            try {
                this.reportJson.put("report_id", bundle.getString("report_url_id"));
                this.reportJson.put("report_type", bundle.getString("report_type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The finish code is 3 when uploadFlag is set and 0 otherwise, in both branches.
            int i2 = 0;
            if (this.uploadFlag) {
                i2 = 3;
            }
            DiagnoseFlowManager.getInstance().finishWithResult(i2, bundle.getString("report_url"));
        } else {
            // Any non-zero status finishes the flow with an empty URL.
            int i3 = 0;
            if (this.uploadFlag) {
                i3 = 3;
            }
            DiagnoseFlowManager.getInstance().finishWithResult(i3, "");
        }
    }
}
