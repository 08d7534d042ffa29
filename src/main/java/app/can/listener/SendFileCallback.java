package app.can.listener;

import diagnose.DiagnoseManager;

/**
 * ConnectCallback that only holds the owning BindingFragment.
 */
public final class SendFileCallback implements DiagnoseManager.ConnectCallback {
    public final BindingFragment owner;

    public SendFileCallback(BindingFragment fragment) {
        this.owner = fragment;
    }
}
