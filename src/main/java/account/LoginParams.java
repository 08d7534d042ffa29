package account;

import app.model.LoginRequest;

/**
 * A sign-in by e-mail and verification code, filled step by step.
 */
public class LoginParams extends LoginRequest {

    public LoginParams loginEmail(String email) {
        this.loginEmail = email;
        return this;
    }

    public LoginParams loginVerifyCode(String code) {
        this.verifyCode = code;
        return this;
    }
}
