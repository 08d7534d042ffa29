/*
 * Confirming the not-supported dialog from UploadResultCallback sends the return command through
 * the manager reached along the callback chain. Cancel does nothing, and that dialog has no cancel
 * button.
 */
package app.diag;

public final class NotSupportCallback implements HealthCheckManager.ConfirmDialogCallback {
    public final UploadResultCallback resultCallback;

    @Override
    public final void onConfirm() {
        resultCallback.reportCallback.checkHandler.loginCallback.manager.sender.sendCommand("82", new byte[]{0, 0, 1, 1});
    }

    public NotSupportCallback(UploadResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public final void onCancel() {}
}
