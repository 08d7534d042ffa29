/*
 * Verifies the code typed on ZalreRenEditFragment and emits one result string, reading the
 * contact, code, locale and location straight from the fragment. It emits "0" when verification
 * succeeds and OnlineCertManager accepts the locale and location for the server language tag, "1"
 * when verification succeeds but that check fails, and "3" for a null or unsuccessful response.
 */
package ui;

import com.renvenix.x431pro.activity.GDApplication;

import app.velrevo.ApiClient;
import app.cert.OnlineCertManager;
import app.net.BaseResponse;
import app.user.UserService;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CertVerifySubscriber implements ObservableOnSubscribe<String> {

    public final ZalreRenEditFragment fragment;

    public CertVerifySubscriber(ZalreRenEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // The language tag comes from a new ApiClient built on the fragment's context.
        String serverLanguage = new ApiClient(fragment.mContext).getLocaleTag();
        BaseResponse response =
                new UserService(GDApplication.appContext).verifyCode(fragment.contact, fragment.verifyCode);
        String result = "3"; // code不对
        if (response != null && response.isSuccess()) {
            if (OnlineCertManager.isUserLocalAvailable(
                fragment.locale, serverLanguage, fragment.location)) {
                result = "0";
            } else {
                result = "1";
            }
        }
        emitter.onNext(result);
    }
}
