/*
 * Mirrors calibrator callbacks onto the shared ActionListener's buttons and the step popup, and
 * asks for confirmation through a dialog when the calibrator reports a pending state.
 * updatePendingState is the only place that opens or closes confirmDialog. The calibrating flag
 * stops the dialog from opening twice, and calibrated decides whether a cleared pending state may
 * dismiss it. CalibrationAction runnables carry out the buttons, and a positive dialog answer is
 * handled by ConfirmDialogListener.
 */
package app.calibration.flow;

import action.ActionFactory;
import action.Calibrator;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import app.device.callback.ActionListener;
import app.device.callback.ActionListener.ActionType;
import app.device.callback.Dialog2;
import app.device.callback.Dialog2.ButtonType;
import app.device.callback.DialogFactory;
import app.device.callback.DialogFactory.NavigatorOptions;
import app.device.callback.Popup;
import app.device.callback.Popup.PopupItemWithInt;
import app.device.callback.SystemStateListener;
import com.renvenix.x431pro.activity.ConnectionCallbackHandler;

public abstract class CalibrationStep implements SystemStateListener {
    /**
     * Set true by a TARGET_FOLLOW click and reset to false whenever the dialog opens; while true,
     * a cleared pending state leaves confirmDialog open.
     */
    public boolean calibrated;
    /**
     * Set true when the dialog opens; while true, pending reports open no further dialog.
     */
    public boolean calibrating;
    public Dialog2 confirmDialog;
    public final ActionListener flow;
    public final DialogFactory navigator;
    /**
     * Compared with the clock before the dialog opens; TARGET_FOLLOW resets it to 0 so that the
     * check passes.
     */
    public long lastPromptTime;
    public final Popup dialogs;
    public final ActionFactory machine;
    public boolean stopped;

    public CalibrationStep(ActionListener flow, DialogFactory navActions, Popup stepIndicator, ActionFactory machine) {
        this.calibrated = false;
        this.calibrating = false;
        this.lastPromptTime = 0;
        this.confirmDialog = null;
        this.stopped = false;
        this.flow = flow;
        this.navigator = navActions;
        this.dialogs = stepIndicator;
        this.machine = machine;
    }

    @Override
    public final synchronized void updatePendingState(Calibrator refreshable, boolean pending) {
        if (pending) {
            // The dialog is only shown when more than 3000 ms have passed since lastPromptTime
            if (!this.calibrating && System.currentTimeMillis() - this.lastPromptTime > 3000L) {
                // calibrating is set right after showDialog, and because the method is
                // synchronized, overlapping pending reports cannot open a second dialog.
                this.confirmDialog = this.navigator.showDialog(
                        new NavigatorOptions(2),
                        new ButtonType[]{ButtonType.NEGATIVE, ButtonType.POSITIVE},
                        new ConfirmDialogListener(refreshable),
                        new ConnectionCallbackHandler(this, 5));
                this.calibrating = true;
                this.calibrated = false;
            }
        } else if (!this.calibrated && this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
    }

    @Override
    public final void configureNavigation(Calibrator refreshable, boolean withTargetFollow) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.TARGET_FOLLOW, ActionType.NEXT};
        // Next is enabled only when withTargetFollow is false, while Back and Target follow are
        // always enabled.
        boolean[] enabled = new boolean[]{true, true, !withTargetFollow};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new CalibrationAction(refreshable, ActionType.PREV),
            new CalibrationAction(refreshable, ActionType.TARGET_FOLLOW),
            new CalibrationAction(refreshable, ActionType.NEXT)
        };
        listener.setActionsEnabled(types, enabled, actions);
    }

    @Override
    public final void onStepFailed(Calibrator refreshable, StepResult input, StepOutcome output) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.TARGET_FOLLOW, ActionType.NEXT};
        // Failure, success and finish all install the same buttons with Next disabled and dismiss
        // the popup; failure and success then hand the result to the navigator.
        boolean[] enabled = new boolean[]{true, true, false};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new CalibrationAction(refreshable, ActionType.PREV),
            new CalibrationAction(refreshable, ActionType.TARGET_FOLLOW),
            new CalibrationAction(refreshable, ActionType.NEXT)
        };
        listener.setActionsEnabled(types, enabled, actions);
        this.dialogs.dismiss();
        this.navigator.proceed(input, output);
    }

    @Override
    public final void onExit(Calibrator refreshable) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.STOP, ActionType.NEXT};
        // During exit only Stop is enabled, and the popup's first item is selected with the
        // IDENTIFYING outcome.
        boolean[] enabled = new boolean[]{false, true, false};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new CalibrationAction(refreshable, ActionType.PREV),
            new CalibrationAction(refreshable, ActionType.STOP),
            new CalibrationAction(refreshable, ActionType.NEXT)
        };
        listener.setActionsEnabled(types, enabled, actions);
        this.stopped = true;
        this.dialogs.select(new PopupItemWithInt(0, StepOutcome.IDENTIFYING));
    }

    @Override
    public final void onStepDone(Calibrator refreshable, StepResult input, StepOutcome output) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.TARGET_FOLLOW, ActionType.NEXT};
        boolean[] enabled = new boolean[]{true, true, false};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new CalibrationAction(refreshable, ActionType.PREV),
            new CalibrationAction(refreshable, ActionType.TARGET_FOLLOW),
            new CalibrationAction(refreshable, ActionType.NEXT)
        };
        listener.setActionsEnabled(types, enabled, actions);
        this.dialogs.dismiss();
        this.navigator.proceed(input, output);
    }

    @Override
    public final void onFinish(Calibrator refreshable) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.TARGET_FOLLOW, ActionType.NEXT};
        boolean[] enabled = new boolean[]{true, true, false};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new CalibrationAction(refreshable, ActionType.PREV),
            new CalibrationAction(refreshable, ActionType.TARGET_FOLLOW),
            new CalibrationAction(refreshable, ActionType.NEXT)
        };
        listener.setActionsEnabled(types, enabled, actions);
        this.dialogs.dismiss();
    }

    public final class CalibrationAction extends MenuClickRunnable<Calibrator> {
        public CalibrationAction(Calibrator refreshable, ActionType action) {
            super(refreshable, action);
        }

        @Override
        public final void perform(Calibrator refreshable, ActionType action) {
            // START_CALIB and RESTART_CALIB both call setCalibrating(false); types with no case do
            // nothing.
            switch (action) {
                case STOP:
                    refreshable.stop();
                    break;
                case PREV:
                    CalibrationStep.this.machine.goPrevious();
                    break;
                case TARGET_FOLLOW:
                    // This takes the same lock as updatePendingState, which is reentrant, so no
                    // pending report can fall between the three writes. Setting lastPromptTime to
                    // 0 bypasses the throttle, but the dialog still opens only while calibrating
                    // is false. calibrated is written after the call, overriding the false set
                    // when the dialog opens.
                    synchronized (CalibrationStep.this) {
                        CalibrationStep.this.lastPromptTime = 0;
                        CalibrationStep.this.updatePendingState(refreshable, true);
                        CalibrationStep.this.calibrated = true;
                    }
                    break;
                case START_CALIB:
                case RESTART_CALIB:
                    refreshable.setCalibrating(false);
                    break;
                case NEXT:
                    CalibrationStep.this.machine.goNext();
                    break;
            }
        }
    }
}
