package app.model;

import java.io.Serializable;

import app.net.BaseResponse;

/**
 * The user centre's answer to a sign-in: the tokens of the session.
 */
public class LoginResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String access_token;
        private String refresh_token;
        private String id_token;
        private long expires_in;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getId_token() {
            return id_token;
        }

        public long getExpires_in() {
            return expires_in;
        }
    }
}
