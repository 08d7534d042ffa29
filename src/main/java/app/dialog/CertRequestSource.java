package app.dialog;

import com.renvenix.x431pro.activity.GDApplication;

import app.cert.OnlineCertManager;
import app.net.BaseResponse;
import app.user.UserService;
import app.velrevo.ApiClient;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Checks the code entered in CertInfoDialog and emits one result: "3" when the code is refused,
 * "0" when the user's area also passes the location check, "1" when it does not.
 */
public final class CertRequestSource implements ObservableOnSubscribe<String> {
    public final CertInfoDialog dialog;

    public CertRequestSource(CertInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String serverLanguage = new ApiClient(dialog.context).getLocaleTag();
        BaseResponse response = new UserService(GDApplication.appContext).verifyCode(dialog.account, dialog.verifyCode);
        String result = "3";
        if (response != null && response.isSuccess()) {
            result = OnlineCertManager.isUserLocalAvailable(dialog.locale, serverLanguage, dialog.locationInfo) ? "0" : "1";
        }
        emitter.onNext(result);
    }
}
