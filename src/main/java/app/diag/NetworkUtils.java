package app.diag;

import callback.InputCallback;

/**
 * The answer to the health check's OK dialog (HealthCheckManager.showOkDialog): its confirm is handed
 * on to the InputCallback given, if any.
 */
public final class NetworkUtils implements HealthCheckManager.ConfirmDialogCallback {
    public final InputCallback callback;

    public NetworkUtils(InputCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        if (callback != null) {
            callback.onInput(0);
        }
    }

    @Override
    public final void onCancel() {
    }
}
