/*
 * Records whether offline mode is supported from a result code: 0 sets the static authorized flag
 * and stores 1 under EURO_OFFLINE, any other code clears the flag and stores 0. It then logs the
 * flag and continues with checkLoginAuthorization.
 */
package fca.auth;

import android.os.StringBuilderHelper;

import app.dialog.LoadingDialog;
import app.util2.CoreUtils;

import prefs.PreferenceStore;

import callback.ResultCallback;

/**
 * 离线模式回调
 *
 */

public final class OfflineModeCallback implements ResultCallback {
    public final FcaLoginLogic owner;

    public OfflineModeCallback(FcaLoginLogic fcaLoginLogic) {
        this.owner = fcaLoginLogic;
    }

    @Override
    public final void onResult(int i, Object obj) {
        LoadingDialog.dismissLoading(this.owner.context);
        if (i == 0) {
            // The flag is static, so it is shared by every login logic instance, not only the
            // owner.
            FcaLoginLogic.authorized = true;
            PreferenceStore.getInstance(this.owner.context).putInt("EURO_OFFLINE", 1);
        } else {
            FcaLoginLogic.authorized = false;
            PreferenceStore.getInstance(this.owner.context).putInt("EURO_OFFLINE", 0);
        }
        CoreUtils.logInfo("fca_dev", StringBuilderHelper.newBuilder("是否支持FCA离线模式:").append(FcaLoginLogic.authorized).toString());
        this.owner.checkLoginAuthorization();
    }
}
