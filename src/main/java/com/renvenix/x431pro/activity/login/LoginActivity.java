package com.renvenix.x431pro.activity.login;

import android.app.Activity;
import android.os.Bundle;

import app.device2.LoginHelper;

/**
 * The login screen: shows the login dialog and closes when the user signs in or gives up.
 */
public class LoginActivity extends Activity implements LoginDialog.LoginListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginHelper.isLoggedIn(this)) {
            finish();
            return;
        }
        LoginDialog.addLoginListener(this);
        new LoginDialog(this).show();
    }

    @Override
    public void onLoginSuccess() {
        finish();
    }

    @Override
    public void onLoginCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        LoginDialog.removeLoginListener(this);
        super.onDestroy();
    }
}
