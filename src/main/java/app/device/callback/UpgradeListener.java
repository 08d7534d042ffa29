/*
 * Listens to an UpgradeAction, reporting upgrade start, titled upgrade info, and percent progress
 * for each of the five UpgradeStage values.
 */
package app.device.callback;

import action.UpgradeAction;

public interface UpgradeListener extends GenericListener<UpgradeAction>, StateListener<UpgradeAction> {
    void onUpgradeStarted();
    void onUpgradeInfo(UpgradeAction action, DialogFactory.TitledParams params);
    void onStageProgress(UpgradeStage stage, int percent);

    enum UpgradeStage {
        DOWNLOAD_SYSTEM,
        UPGRADE_SYSTEM,
        DOWNLOAD_FIRMWARE,
        UPGRADE_FIRMWARE,
        REBOOT,
    }
}
