package fca.auth;

/**
 * Stands in for the result of an AutoAuth sign-in: the tokens and the gateway session data the
 * client copies in from the server's answers.
 */
public class AuthSession {

    private String idToken = "";
    private String refreshToken = "";
    private long expiresIn;
    private String sessionID = "";
    private String oemBuffer = "";
    private String sgwChallengeResponse = "";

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
