/*
 * Routes the prompt's callbacks through the host fragment's context, either into the login flow or
 * to the registration activity.
 */
package app.device2;

import android.content.Intent;

import com.renvenix.x431pro.activity.login.RegistActivity;

import app.dialog.TryFlagPrompt;

/**
 * Handles the prompt's actions for the host fragment.
 */
public final class LoginPromptAction extends TryFlagPrompt {

    public final HostFragment2 host;

    public LoginPromptAction(HostFragment2 host) {
        this.host = host;
    }

    @Override
    public void onLogin() {
        LoginHelper.redirectToLogin(host.context);
    }

    @Override
    public void onRegister() {
        System.exit(0);
    }

    @Override
    public void onGameLink() {
        // host.context must be set when this callback fires, because the activity is started from
        // that context.
        Intent intent = new Intent(host.context, RegistActivity.class);
        host.context.startActivity(intent);
    }
}
