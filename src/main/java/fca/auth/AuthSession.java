package fca.auth;

import android.content.Context;

import java.util.Map;

import app.net.ParamRequest;
import network.ResponseCallback;
import okhttp3.FormBody;

/**
 * The result of an AutoAuth sign-in: the tokens and the gateway session data the client copies in
 * from the server's answers. For the IVECO gateway it is also the session with that service: its
 * requests go out through post, and its answers' tokens are kept here (cbt, sessionId, iat, exp).
 */
public class AuthSession {

    public Context context;
    public String baseUrl = "https://api.vendor.example";
    public String serialNumber = "";
    public String accessToken = "";
    public String cbt = "";
    public String sessionId = "";
    public String issuedAt = "";
    public String expiresAt = "";

    private String idToken = "";
    private String refreshToken = "";
    private long expiresIn;
    private String sessionID = "";
    private String oemBuffer = "";
    private String sgwChallengeResponse = "";

    public AuthSession() {
    }

    public AuthSession(Context context, String serialNumber) {
        this.context = context;
        this.serialNumber = serialNumber;
    }

    /** Posts form to url with headers; callback gets 0 and the answer's text, or -1 and the failure. */
    public void post(String url, Map<String, String> headers, FormBody form, ResponseCallback callback) {
        new ParamRequest(context).postFormData(url, headers, form, callback::onResponse);
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getOemBuffer() {
        return oemBuffer;
    }

    public void setOemBuffer(String oemBuffer) {
        this.oemBuffer = oemBuffer;
    }

    public String getSgwChallengeResponse() {
        return sgwChallengeResponse;
    }

    public void setSgwChallengeResponse(String sgwChallengeResponse) {
        this.sgwChallengeResponse = sgwChallengeResponse;
    }

    /**
     * The tool's manufacturer (index 0) or model (index 1) UUID registered for a model key; no
     * UUID table is in this program, so there is none (null).
     */
    public String getUUIDinfoByModel(String modelKey, int index) {
        return null;
    }
}
