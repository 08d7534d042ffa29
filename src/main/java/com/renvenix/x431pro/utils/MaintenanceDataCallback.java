/*
 * Receives the result of an Auth0 authentication for a DigitalServiceManager and reports it in the
 * presenter's fragment. A failure always clears the presenter's authClient. Apart from that, both
 * outcomes stop once the fragment is detached; otherwise they set the presenter's finished flag
 * and post UI work to its handler3. A success saves the credentials through authClient and calls
 * login when header and payload are present.
 */
package com.renvenix.x431pro.utils;

import app.util2.CoreUtils;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import toast.ToastUtils;

import com.renvenix.x431.diag.R;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.result.Credentials;

public final class MaintenanceDataCallback implements BaseCallback<Credentials, AuthenticationException> {
    public final DigitalServiceManager presenter;

    public MaintenanceDataCallback(DigitalServiceManager digitalServiceManager) {
        this.presenter = digitalServiceManager;
    }

    @Override
    public final void onFailure(AuthenticationException error) {
        // Cleared before the isAdded check, so this happens even for a detached fragment.
        this.presenter.authClient = null;
        CoreUtils.logErrorTag("MaintainancePersenter", error.getMessage());
        if (!this.presenter.fragment.isAdded()) {
            return;
        }
        this.presenter.finished = true;
        // The toast and the dismissal of the loading dialog run through the presenter's handler3.
        this.presenter.handler3.post(new Runnable() {
            public final void run() {
                ToastUtils.show(MaintenanceDataCallback.this.presenter.fragment.getActivity(), error.getMessage());
                MaintenanceDataCallback.this.presenter.fragment.getActivity();
                LoadingDialog.dismissByTag("MaintainancePersenter");
            }
        });
    }

    @Override
    public final void onSuccess(final Credentials result) {
        if (!this.presenter.fragment.isAdded()) {
            return;
        }
        this.presenter.finished = true;
        // authClient must still be set when success arrives; onFailure is what clears it.
        this.presenter.authClient.saveCredentials(result);
        this.presenter.handler3.post(new Runnable() {
            public final void run() {
                MaintenanceDataCallback.this.presenter.fragment.getActivity();
                LoadingDialog.dismissByTag("MaintainancePersenter");
                // Credentials without a header or payload show a server-error dialog instead of
                // logging in.
                if (result == null || result.header == null || result.payload == null) {
                    new MessageDialog(MaintenanceDataCallback.this.presenter.fragment.getActivity()).show(MaintenanceDataCallback.this.presenter.fragment.getString(R.string.dialog_title_default), MaintenanceDataCallback.this.presenter.fragment.getString(R.string.server_error));
                } else {
                    MaintenanceDataCallback.this.presenter.login();
                }
            }
        });
    }
}
