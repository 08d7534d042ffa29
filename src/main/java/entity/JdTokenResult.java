package entity;

/** The JD mall's answer to a token request: the mall page to open and the token it is opened with. */
public class JdTokenResult {
    private String targetURL;
    private String token;

    public String getTargetURL() {
        return targetURL;
    }

    public String getToken() {
        return token;
    }
}
