/*
 * Verifies the dialog's account and code when subscribed, then emits one status string. It emits
 * "3" when verification returns nothing or fails; otherwise it emits "0" or "1" from a local
 * availability check that uses the device serial number, the locale and the location info.
 */
package app.dialog;

import app.api.ApiClient;
import app.cert.OnlineCertManager;
import app.net.BaseResponse;
import app.user.UserService;

import com.renvenix.x431pro.activity.GDApplication;

public final class BindingStatusSource implements io.reactivex.ObservableOnSubscribe<String> {

    public BindingStatusSource(CertInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<String> o) throws Exception {
        String sn = new ApiClient(dialog.dialogContext).getSerialNumber();
        UserService manager = new UserService(GDApplication.appContext);
        BaseResponse response = manager.verifyCode(dialog.account, dialog.verifyCode);
        String info;
        if (response == null || !response.isSuccess()) {
            info = "3";
        } else {
            boolean available = OnlineCertManager.isUserLocalAvailable(dialog.locale, sn, dialog.locationInfo);
            info = available ? "0" : "1";
        }
        // Only one value is emitted, and onComplete is never called here.
        o.onNext(info);
    }

    public final CertInfoDialog dialog;
}
