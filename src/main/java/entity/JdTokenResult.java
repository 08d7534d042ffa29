package entity;

import app.net.BaseResponse;

/** The JD mall's token answer (JdAuthService.requestToken): the mall page to open and the token it takes. */
public class JdTokenResult extends BaseResponse {
    private String targetURL;
    private String token;

    public String getTargetURL() {
        return targetURL;
    }

    public String getToken() {
        return token;
    }
}
