/*
 * Turns an upload result into toasts and saves the returned report link. onSuccess parses the
 * Bundle's "result" string as JSON. Code 0 passes data.report_url to holder.task.saveReportUrl and
 * shows a success toast, while any other code or a JSON error shows a failure toast. onFailure
 * shows a network toast only for code 1.
 */
package report.upload;

import android.os.Bundle;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ResultCallback2;
import app.util2.CoreUtils;

public final class UploadResultCallback implements ResultCallback2 {
    public final UploadContext holder;

    public UploadResultCallback(UploadContext uploadContext) {
        this.holder = uploadContext;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        CoreUtils.logInfo("jdoe", "----onSuccess-json-----" + bundle.getString("result"));
        Bundle bundle2 = new Bundle();
        try {
            JSONObject jSONObject = new JSONObject(bundle.getString("result"));
            bundle2.putInt("isSuccess", jSONObject.getInt("code"));
            if (jSONObject.getInt("code") == 0) {
                // data holds a JSON string that is parsed a second time. holder.task must be set
                // before a code 0 reply arrives.
                String string = new JSONObject(jSONObject.getString("data")).getString("report_url");
                this.holder.task.saveReportUrl(string);
                NToast.shortToast(this.holder.context, R.string.tbox_upload_success);
                return;
            }
            NToast.shortToast(this.holder.context, R.string.tbox_upload_fail);
        } catch (JSONException e) {
            e.printStackTrace();
            NToast.shortToast(this.holder.context, R.string.tbox_upload_fail);
        }
    }

    @Override
    public final void onFailure(int i) {
        CoreUtils.logInfo("jdoe", "----onFailure------" + i);
        // Other failure codes are only logged, with no toast.
        if (i == 1) {
            NToast.shortToast(this.holder.context, R.string.network);
        }
    }
}
