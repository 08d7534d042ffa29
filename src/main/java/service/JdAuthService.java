package service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import entity.JdTokenResult;
import net.renvotor.ResultCallback;

/**
 * The JD mall's token service (server setting "jd_token_url"): the signed-in user's mobile, name, device and place
 * get a mall token and the page to open with it. The answer goes to the callback on the main thread: action 4 with
 * the token, or 3 when it could not be had.
 */
public final class JdAuthService extends BaseApi {

    public JdAuthService(Context context) {
        super(context);
    }

    public void requestToken(String mobile, String deviceId, String userName, String longitude, String latitude,
                             final ResultCallback callback) throws RequestException {
        final String url = getUrlByKey("jd_token_url");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no service url for jd_token_url");
        }
        final RequestParams params = createParams();
        params.put("mobile", mobile);
        params.put("deviceId", deviceId);
        params.put("userName", userName);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        new Thread(() -> {
            JdTokenResult result = null;
            try {
                result = parseJson(postForString(url, params), JdTokenResult.class);
            } catch (RequestException e) {
                e.printStackTrace();
            }
            final JdTokenResult answer = result;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(
                    answer != null && answer.getCode() == 0 ? 4 : 3, 0, answer == null ? -1 : answer.getCode(),
                    answer == null ? null : answer.getMessage(), answer));
        }).start();
    }
}
