package app.elnorel;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;

import callback.ResultCallback;
import app.dialog.DialogHelper;
import app.util2.CoreUtils;

import org.json.JSONObject;

/**
 * Status 0 from the transport is checked again against the "code" field of the body, and a
 * non-zero code brings its "msg". A body that can't be parsed counts as a failure (-1). On failure
 * the user can retry or cancel with -1.
 */
public final class UploadResponseCallback implements ResultCallback {
    public final Context context;
    public final ResultCallback callback;
    public final JSONObject json;

    @Override
    public final void onResult(int status, Object result) {
        DialogHelper.dismissLoading(context);
        // The result must be a String, or this cast throws.
        String message = (String) result;

        // 检查响应状态码
        if (status == 0) {
            try {
                JSONObject response = new JSONObject(message);
                status = response.getInt("code");
                if (status != 0) {
                    message = response.getString("msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = -1;
            }
        }

        CoreUtils.logInfo("ElnoRel", "json_code:" + status);
        if (status == 0) {
            callback.onResult(0, result);
        } else {
            // 显示错误信息并提供重试选项
            StringBuilder dialogMessage = new StringBuilder();
            dialogMessage.append(context.getString(R.string.lianchi_httm_upload_data_failed))
                    .append("\nCode:").append(status).append(" ").append(message);
            new DialogManager().showConfirmDialogWithMessage(context, dialogMessage.toString(),
                    new RetryUploadCallback(this, result));
        }
    }

    public UploadResponseCallback(Context context, ResultCallback callback,
                                  JSONObject json) {
        this.context = context;
        this.callback = callback;
        this.json = json;
    }
}
