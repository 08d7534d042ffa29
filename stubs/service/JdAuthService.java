package service;

import android.content.Context;

import app.http.RequestException;
import app.net.BaseApi;
import net.renvotor.ResultCallback;

/**
 * Stand-in for the client of the JD mall's authorisation service, which is not here: every token
 * request is refused (action 3, no token), so the parts search of a fault code ends at its failure.
 */
public class JdAuthService extends BaseApi {

    public JdAuthService(Context context) {
        super(context);
    }

    public void requestToken(String mobile, String deviceId, String userName, String longitude, String latitude,
                             ResultCallback callback) throws RequestException {
        callback.onResult(3, 0, -1, null, null);
    }
}
