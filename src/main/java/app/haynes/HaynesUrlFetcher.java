package app.haynes;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.NetworkUtils;

import app.device2.LoginHelper;
import app.http.RequestException;

/**
 * Resolves the address of the Haynes repair data page from the settings ("haynes_url"), with the
 * caller's "sn" and "code" and the login token as parameters. No address configured is an error.
 */
public final class HaynesUrlFetcher implements io.reactivex.ObservableOnSubscribe<String> {
    public final HaynesManager manager;
    public final Bundle extras;

    public HaynesUrlFetcher(HaynesManager manager, Bundle extras) {
        this.manager = manager;
        this.extras = extras;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
        String base = NetworkUtils.getUrl(manager.activity, "haynes_url", "");
        if (TextUtils.isEmpty(base)) {
            emitter.onError(new RequestException("haynes_url is not configured"));
            return;
        }
        String sn = extras == null ? "" : extras.getString("sn", "");
        String code = extras == null ? "" : extras.getString("code", "");
        emitter.onNext(NetworkUtils.UrlBuilder.build(true, base, "sn", sn, "code", code, "token", LoginHelper.getToken()));
        emitter.onComplete();
    }
}
