package app.upgrade;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

/**
 * Shows a finished soft-list load on the upgrade screen; posted to the UI thread.
 */
public final class UpgradeUiRunnable implements Runnable {

    public final UpgradeFragment fragment;

    public UpgradeUiRunnable(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshUpgradeUi();
    }
}
