package report.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.net.BaseCallbackManager;
import prefs.PreferenceStore;
import user.UserInfo;

/**
 * Looks up the mobile number bound to the signed-in account (8961), which the partner health check
 * needs: callback.onSuccess gets it as "mobile"; 10003 means the sign-in is no longer valid, -1
 * that no number is bound.
 */
public final class CollectPermissionTask extends BaseCallbackManager {
    public static final int TOKEN_INVALID = 10003;

    public CollectPermissionTask(Context context) {
        super(context);
    }

    @Override
    public Object doInBackground(int requestId) {
        return PreferenceStore.getInstance(context).getService(UserInfo.class);
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        UserInfo user = (UserInfo) result;
        if (callback == null) {
            return;
        }
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            callback.onFailure(TOKEN_INVALID);
        } else if (TextUtils.isEmpty(user.getMobile())) {
            callback.onFailure(-1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", user.getMobile());
            callback.onSuccess(bundle);
        }
    }

    @Override
    public void onFailure(int requestId, int errorCode, Object result) {
        if (callback != null) {
            callback.onFailure(errorCode);
        }
    }
}
