package share;

/** The car-share service's answer: its message, the token and the H5 page address. */
public class TokenResult {
    private String msg;
    private String token;
    private String h5Url;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public String toString() {
        return "TokenResult{msg=" + msg + ", token=" + token + ", h5Url=" + h5Url + "}";
    }
}
