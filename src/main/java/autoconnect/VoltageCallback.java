/*
 * Forwards connection results to VinSearchController's handler as messages. A connect result with
 * status 0 sends the empty message 8450, while any other connect status, and any non-zero check
 * status, sends 8449 with the status boxed as obj. A check status of 0 sends nothing, and the
 * start, stop, progress, finish and reset callbacks do nothing.
 */
package autoconnect;

import android.os.Message;

import ui.transition.ObserverBase;

public final class VoltageCallback extends ObserverBase {

    public final VinSearchController owner;

    public VoltageCallback(VinSearchController container) {
        super();
        owner = container;
    }

    @Override
    public final void onConnectResult(String serial, int status) {
        if (status == 0) {
            owner.handler.sendEmptyMessage(8450);
        } else {
            Message message = new Message();
            message.what = 8449;
            message.obj = status;
            owner.handler.sendMessage(message);
        }
    }

    @Override
    public final void onCheckResult(String serial, int status) {
        if (status != 0) {
            Message message = new Message();
            message.what = 8449;
            message.obj = status;
            owner.handler.sendMessage(message);
        }
    }

    @Override
    public final void onStart(String value) {
    }

    @Override
    public final void onStop(String value) {
    }

    @Override
    public final void onProgress(String value, int errorCode) {
    }

    @Override
    public final void onFinish(String value, int errorCode) {
    }

    @Override
    public final void reset() {
    }
}
