package app.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import app.http.RequestException;
import app.net.BaseApi;

/** Client of the vehicle services (VIN decode, Mercedes-Benz entrance id): their addresses are server settings. */
public final class ApiService extends BaseApi {

    public ApiService(Context context) {
        super(context);
    }

    /** The address configured for key, "" when none is. */
    public String getUrlConfig(String key) throws RequestException {
        String url = getServiceUrl(key);
        return url == null ? "" : url;
    }

    /** The calibration verification numbers as the services take them: Base64 of their text. */
    public String encodeCvn(String cvn) {
        return TextUtils.isEmpty(cvn) ? "" : Base64.encodeToString(cvn.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
