package response;

import app.model.diag.StatusResponse;

/** Stand-in for the internal access code answer: the account to sign in with automatically. */
public class AccessCodeResponse extends StatusResponse {

    private int cc;
    private String userName;
    private String password;

    public void setCc(int cc) {
        this.cc = cc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
