package app.can.listener;

import diagnose.DiagnoseManager;

/**
 * Hands each frame from the connector to the owning FrameSender's handler (message 5), while the
 * analyzer is open.
 */
public final class SendFileCallback implements DiagnoseManager.ConnectCallback {
    public final FrameSender owner;

    public SendFileCallback(FrameSender fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(String hex) {
        owner.handler.obtainMessage(5, hex).sendToTarget();
    }
}
