package account;

import java.io.Serializable;

import app.net.BaseResponse;

/**
 * The user centre's answer to "is this account name taken" (is_exists 1 when it is).
 */
public class UserCheckResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int is_exists;

        public int getIs_exists() {
            return is_exists;
        }
    }
}
