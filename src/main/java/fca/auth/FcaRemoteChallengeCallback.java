/*
 * Handles the reply to the remote challenge request made for an FcaLoginLogic. It closes the
 * loading dialog, reads result.data from the JSON reply and copies the timestamps onto the owner.
 * When data reports success with a non-empty ecuChallengeResponse, it passes that response's bytes
 * to FcaLoginLogic.sendChallenge. Any other outcome shows a confirm dialog with an error text,
 * whose cancel action sends login command 2 through the owner.
 */
package fca.auth;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import app.dialog.LoadingDialog;

public final class FcaRemoteChallengeCallback implements ResultCallback {

    public final FcaLoginLogic ownerDialog;

    public FcaRemoteChallengeCallback(FcaLoginLogic ownerDialog) {
        this.ownerDialog = ownerDialog;
    }

    @Override
    public void onResult(int taskId, Object result) {
        LoadingDialog.dismissLoading(ownerDialog.context);
        // errorText is filled as soon as data parses. A reply that parses but is unsuccessful
        // therefore shows its errorDesc with the error and HTTP codes, not the generic text.
        String errorText = "";
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) result);
                // getJSONObject throws if result or data is missing; the catch then leaves
                // errorText empty, so the generic message is used.
                jsonObject = jsonObject.getJSONObject("result");
                int httpCode = jsonObject.optInt("httpCode", -1);
                JSONObject detailObject = jsonObject.getJSONObject("data");
                // Falls back to taskId; for example, data without errorCode and a taskId of -1
                // gives "error_code:-1".
                int errorCode = detailObject.optInt("errorCode", taskId);
                errorText = detailObject.optString("errorDesc", "") + "\nerror_code:" + errorCode + " httpCode:" + httpCode;

                String ecuResponse = detailObject.optString(
                        "ecuChallengeResponse", "");
                boolean success = detailObject.optBoolean(
                        "success", false);
                ownerDialog.timestampStart = detailObject.optLong("", 0l);
                // timestampEnd takes data.exp, or 0 when it is absent; these fields are
                // overwritten even when the reply then fails.
                ownerDialog.timestampEnd = detailObject.optLong("exp", 0l);
                ownerDialog.timestampLast = detailObject.optLong("", 0l);
                if (success && !TextUtils.isEmpty(ecuResponse)) {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    FcaLoginLogic.sendChallenge(ownerDialog, ecuResponse.getBytes());
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(errorText)) {
            // Brief error mode shows only the localized tip; otherwise the failed step is named
            // after it.
            if (AppUtils.isBriefErrorMode(ownerDialog.context)) {
                errorText = ownerDialog.context.getString(R.string.fca_remote_tip3);
            } else {
                errorText = ownerDialog.context.getString(R.string.fca_remote_tip3) + " \ngetLevel3SignedChallenge failed.";
            }
        }
        // The follow-up sits in onCancel, which logs and sends login command 2; onConfirm does
        // nothing.
        ownerDialog.showConfirmDialog(ownerDialog.context, R.string.fca_remote_tip2,
                R.string.btn_confirm, errorText, false,
                new FcaLoginLogic.ConfirmCallback() {

                    @Override
                    public void onCancel() {
                        ownerDialog.logDebug("");
                        ownerDialog.sendLoginCommand(2);
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
    }
}
