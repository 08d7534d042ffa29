package account;

import app.model.LoginRequest;

/**
 * A sign-in by user name and password or by e-mail or phone and verification code, filled step by step.
 */
public class LoginParams extends LoginRequest {

    public LoginParams loginEmail(String email) {
        this.loginEmail = email;
        return this;
    }

    public LoginParams loginUsername(String username) {
        this.loginUsername = username;
        return this;
    }

    public LoginParams loginPassword(String pwd) {
        this.loginPassword = pwd;
        return this;
    }

    public LoginParams loginPhone(String phone) {
        this.loginPhone = phone;
        return this;
    }

    public LoginParams loginVerifyCode(String code) {
        this.verifyCode = code;
        return this;
    }
}
