package model;

/** The offline ECU service's sign-in answer (SkyClient.loginSky, refreshToken): code 0 with the device's token. */
public class LoginResult {
    private int code = -1;
    private String msg;
    private Data data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public boolean isSuccess() {
        return code == 0 && data != null;
    }

    public static class Data {
        private String token;

        public String getToken() { return token; }
    }
}
