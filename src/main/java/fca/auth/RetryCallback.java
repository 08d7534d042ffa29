/*
 * Dialog actions after a serial login failure: onConfirm reports -2 with log type 1, and onCancel
 * repeats loginBySerial with the same serial and callback.
 */
package fca.auth;

import callback.ResultCallback;

public final class RetryCallback implements FcaLoginLogic.ConfirmCallback {
    public final ResultCallback callback;
    public final IvecoAuthHandler handler;
    public final String serial;

    public RetryCallback(IvecoAuthHandler handler, String serial, ResultCallback resultCallback) {
        this.handler = handler;
        this.serial = serial;
        this.callback = resultCallback;
    }

    @Override
    public final void onConfirm() {
        handler.feedbackResult(-2, "login failed!", 1);
    }

    @Override
    public final void onCancel() {
        handler.loginBySerial(serial, callback);
    }
}
