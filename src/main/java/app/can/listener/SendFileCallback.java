package app.can.listener;

import diagnose.DiagnoseManager;

/**
 * ConnectCallback that only holds the owning FrameSender.
 */
public final class SendFileCallback implements DiagnoseManager.ConnectCallback {
    public final FrameSender owner;

    public SendFileCallback(FrameSender fragment) {
        this.owner = fragment;
    }
}
