/*
 * Drives the one-click upgrade button and a progress popup for an upgrade action. onEnter installs
 * the button disabled, and exit, step results and onFinish add it again. Step results are
 * forwarded to the DialogFactory; onFinish also dismisses the popup and reports UPGRADE_SUCCESS.
 * onStageProgress maps each upgrade stage to a popup item that carries its progress value.
 * Pressing the button sets the action's running flag to false.
 */
package app.calibration.flow;

import app.device.callback.ActionListener;
import app.device.callback.ActionListener.ActionType;
import app.device.callback.DialogFactory;
import app.device.callback.Popup;
import app.device.callback.UpgradeListener;
import app.device.callback.UpgradeListener.UpgradeStage;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import action.ActionFactory;
import action.UpgradeAction;

public abstract class UpgradePresenter implements UpgradeListener {

    public final Popup dialog;
    public final ActionFactory pager;
    public final ActionListener actionHost;
    public final DialogFactory results;

    public UpgradePresenter(
            ActionListener actionHost,
            DialogFactory results,
            Popup dialog,
            ActionFactory pager
    ) {
        this.actionHost = actionHost;
        this.results = results;
        this.dialog = dialog;
        this.pager = pager;
    }

    @Override
    public void onFinish(UpgradeAction upgradeAction) {
        // The button is added back before the popup closes and before the success message is
        // passed on.
        actionHost.addActions(
                new ActionType[]{ActionType.ONE_CLICK_UPGRADE},
                new Runnable[]{new UpgradeClickRunnable(upgradeAction, ActionType.ONE_CLICK_UPGRADE)}
        );
        dialog.dismiss();
        results.proceed(StepResult.INFO, StepOutcome.UPGRADE_SUCCESS);
    }

    @Override
    public void onEnter(UpgradeAction upgradeAction) {
        // The button is installed disabled when the upgrade step is entered.
        actionHost.setActionsEnabled(
                new ActionType[]{ActionType.ONE_CLICK_UPGRADE},
                new boolean[]{false},
                new Runnable[]{new UpgradeClickRunnable(upgradeAction, ActionType.ONE_CLICK_UPGRADE)}
        );
    }

    @Override
    public void onStageProgress(UpgradeStage upgradeStage, int i) {
        // Each of the four listed stages selects the popup item of the same name with progress i;
        // for example, DOWNLOAD_FIRMWARE with 40 selects PopupItemWithInt(40, DOWNLOAD_FIRMWARE),
        // and any other stage leaves the popup unchanged.
        switch (upgradeStage) {
            case DOWNLOAD_SYSTEM:
                dialog.select(new Popup.PopupItemWithInt(i, StepOutcome.DOWNLOAD_SYSTEM));
                break;
            case UPGRADE_SYSTEM:
                dialog.select(new Popup.PopupItemWithInt(i, StepOutcome.UPGRADE_SYSTEM));
                break;
            case DOWNLOAD_FIRMWARE:
                dialog.select(new Popup.PopupItemWithInt(i, StepOutcome.DOWNLOAD_FIRMWARE));
                break;
            case UPGRADE_FIRMWARE:
                dialog.select(new Popup.PopupItemWithInt(i, StepOutcome.UPGRADE_FIRMWARE));
                break;
        }
    }

    @Override
    public void onStepFailed(UpgradeAction upgradeAction, StepResult stepResult, StepOutcome stepOutcome) {
        actionHost.addActions(
                new ActionType[]{ActionType.ONE_CLICK_UPGRADE},
                new Runnable[]{new UpgradeClickRunnable(upgradeAction, ActionType.ONE_CLICK_UPGRADE)}
        );
        // Unlike onFinish, the failure and success paths leave the popup open; they only re-add
        // the button before forwarding the result.
        results.proceed(stepResult, stepOutcome);
    }

    @Override
    public void onStepDone(UpgradeAction upgradeAction, StepResult stepResult, StepOutcome stepOutcome) {
        actionHost.addActions(
                new ActionType[]{ActionType.ONE_CLICK_UPGRADE},
                new Runnable[]{new UpgradeClickRunnable(upgradeAction, ActionType.ONE_CLICK_UPGRADE)}
        );
        results.proceed(stepResult, stepOutcome);
    }

    @Override
    public void onExit(UpgradeAction upgradeAction) {
        actionHost.addActions(
                new ActionType[]{ActionType.ONE_CLICK_UPGRADE},
                new Runnable[]{new UpgradeClickRunnable(upgradeAction, ActionType.ONE_CLICK_UPGRADE)}
        );
    }

    /**
     * This callback is empty and, like every other callback here, non-final, so subclasses can
     * override any of them.
     */
    @Override
    public void onUpgradeStarted() {}

    public final class UpgradeClickRunnable extends MenuClickRunnable<UpgradeAction>{
        public UpgradeClickRunnable(UpgradeAction target, ActionType action) {
            super(target, action);
        }

        @Override
        public final void perform(UpgradeAction target, ActionType action) {
            // ONE_CLICK_UPGRADE is the only handled type, and it clears the running flag rather
            // than starting anything.
            switch (action) {
                case ONE_CLICK_UPGRADE:
                    target.setRunning(false);
                    break;
            }
        }
    }
}
