/*
 * Answers a confirm dialog for the login logic: confirming sends diagnostic command 2 with the
 * owner's current region, cancelling shows the region selection dialog again.
 */
package fca.auth;

/**
 * 弹窗交互监听
 */

public final class DialogActionListener implements FcaLoginLogic.ConfirmCallback {
    public final FcaLoginLogic owner;

    public DialogActionListener(FcaLoginLogic fcaLoginLogic) {
        this.owner = fcaLoginLogic;
    }

    @Override
    public final void onConfirm() {
        this.owner.sendDiagCommand(2, this.owner.region);
    }

    @Override
    public final void onCancel() {
        this.owner.showRegionDialog();
    }
}
