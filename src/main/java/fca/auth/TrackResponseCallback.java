/*
 * Handles the reply to the track-response request made for an FcaLoginLogic. It closes the loading
 * dialog, reads result and result.data, stores the timestamps on the owner and, when data.success
 * is true, sends login command 1. Otherwise it shows a confirm dialog with an error text, whose
 * cancel action logs and sends login command 2. fcaData is used only for the detailed generic
 * message, which names the ECU state and challenge.
 */
package fca.auth;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.dialog.LoadingDialog;

public final class TrackResponseCallback implements ResultCallback {

    public final FcaLoginLogic owner;
    public final BasicFCADataBean fcaData;

    public TrackResponseCallback(FcaLoginLogic owner, BasicFCADataBean fcaData) {
        this.owner = owner;
        this.fcaData = fcaData;
    }


    @Override
    public void onResult(int taskId, Object result) {
        LoadingDialog.dismissLoading(owner.context);
        // error_解释
        String errorText = "";
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) result);
                jsonObject = jsonObject.getJSONObject("result");
                int httpCode = jsonObject.optInt("httpCode", -1);
                // The error code is taken from data.errorCode, then result.errorCode, then taskId.
                // For example, with neither present and a taskId of 0, the text shows
                // "error_code:0".
                int errorCode = jsonObject.optInt("errorCode", taskId);
                JSONObject detailObject = jsonObject.getJSONObject("data");

                errorCode = detailObject.optInt("errorCode", errorCode);
                // errorText is set before success is checked, so any reply with a parsed data
                // object shows its own errorDesc instead of the generic text.
                errorText = detailObject.optString("errorDesc", "") + "\nerror_code:" + errorCode + " httpCode:" + httpCode;
                boolean success = detailObject.optBoolean(
                        "success", false);
                owner.timestampStart = detailObject.optLong("", 0l);
                owner.timestampEnd = detailObject.optLong("exp", 0l);
                owner.timestampLast = detailObject.optLong("", 0l);
                // Unlike the remote challenge callback, data.success alone decides here; no
                // response field is required.
                if (success) {
                    // 授权成功
                    owner.sendLoginCommand(1);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The generic text is used only when parsing failed or result was null; brief error mode
        // drops the ECU details.
        if (TextUtils.isEmpty(errorText)) {
            if (AppUtils.isBriefErrorMode(owner.context)) {
                errorText = owner.context.getString(R.string.fca_remote_tip3);
            } else {
                errorText = owner.context.getString(R.string.cloud_notice_title)
                        + " Track response failed.\nECUResult:"
                        + fcaData.getState() + " ECUResponse:" + fcaData.getEcuChallenge();
            }
        }
        // The follow-up sits in onCancel, which logs and sends login command 2; onConfirm does
        // nothing.
        owner.showConfirmDialog(owner.context,
                R.string.fca_remote_tip2, R.string.btn_confirm, errorText,
                false, new FcaLoginLogic.ConfirmCallback() {

                    @Override
                    public void onCancel() {
                        owner.logDebug("******Trackresponse请求失 **********");
                        owner.sendLoginCommand(2);
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
    }
}
