/*
 * Handles the reply to a usage-count request for the card fragment. A server success code puts the
 * count into the usage view, and any other code goes to the fragment's error handler.
 */
package app.diagnose.ui;

import com.renvenix.x431.diag.R;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;

public final class CodeResultCallback implements ResultCallback {

	public final RenaultCardFragment fragment;
	
	public CodeResultCallback(RenaultCardFragment renaultCardFragment) {
		fragment = renaultCardFragment;
	}

	@Override
	public void onResult(int code, Object result) {
		// Replies that arrive after the fragment is detached are dropped.
		if (!fragment.isAdded()) return;
		if (code == 0) {
			String response = (String)result;
			try {
				JSONObject jsonObject = new JSONObject(response);
				String resultCode = jsonObject.optString("code");
				// "1000200" is the server's success code
				if ("1000200".equalsIgnoreCase(resultCode)) {
					// optInt yields 0 when "data" is absent or not a number, so the view then
					// shows 0.
					int count = jsonObject.optInt("data");
					fragment.usageConnections.setText(count+"");
				} else {
					RenaultCardFragment.handleRequestError(fragment, resultCode);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A non-zero result code never reaches JSON parsing and only shows the error toast.
			ToastUtils.showMessage(fragment.mContext, R.string.cy_error_code_tips_500);
		}
	}
}
