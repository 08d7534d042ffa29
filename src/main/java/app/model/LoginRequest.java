package app.model;

import java.io.Serializable;

/**
 * The credentials a sign-in sends: user name, e-mail or phone, and password or code.
 */
public class LoginRequest implements Serializable {

    protected String loginUsername;
    protected String loginEmail;
    protected String loginPhone;
    protected String loginPassword;
    protected String verifyCode;

    public String getLoginUsername() {
        return loginUsername;
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
