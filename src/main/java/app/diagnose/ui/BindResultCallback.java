/*
 * Handles the response that fills in the remaining-connections count on a card fragment. Nothing
 * happens once the fragment is detached. A non-zero what shows a generic error toast. Otherwise
 * the string is parsed as JSON: a "code" equal to 1000200 (case ignored) puts "data" into
 * remainingConnections, and any other code goes to the fragment's error handler.
 */
package app.diagnose.ui;

import com.renvenix.x431.diag.R;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;
import toast.ToastUtils;

public final class BindResultCallback implements ResultCallback {

    public final RenaultCardFragment fragment;

    public BindResultCallback(RenaultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBindResponse(int what, Object response) {
        if (!this.fragment.isAdded()) {
            return;
        }
        if (what != 0) {
            ToastUtils.showError(fragment.mContext, R.string.cy_error_code_tips_500);
            return;
        }

        String json = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            if ("1000200".equalsIgnoreCase(code)) {
                // optInt yields 0 when "data" is missing or not numeric, so in that case the label
                // shows "0".
                int remain = jsonObject.optInt("data");
                fragment.remainingConnections.setText(remain + "");
            } else {
                RenaultCardFragment.handleRequestError(fragment, code);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
