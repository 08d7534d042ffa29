/*
 * Drives the screen side of an alignment step: each callback from the alignment controller
 * rebuilds the buttons on the shared ActionListener and shows, selects or dismisses the step
 * popup. setAligned is the central state handler. It keeps the aligned and autoAligning flags,
 * throttles timeout reports against lastPromptTime, and opens a confirmation dialog whose positive
 * button is handled by StartConfirmListener. Buttons are AlignAction runnables bound to the
 * controller: PREV and NEXT move the ActionFactory between steps, and AUTO_ALIGN re-enters
 * setAligned with its throttle cleared.
 */
package app.calibration.flow;

import app.align.AlignDialogListener;
import action.ActionFactory;
import action.AlignMachine;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import app.device.callback.ActionListener;
import app.device.callback.ActionListener.ActionType;
import app.device.callback.Dialog2;
import app.device.callback.Dialog2.ButtonType;
import app.device.callback.DialogFactory;
import app.device.callback.DialogFactory.NavigatorOptions;
import app.device.callback.ParamListener;
import app.device.callback.Popup;
import app.device.callback.Popup.PopupItemWithInt;

public abstract class AlignStep implements ParamListener {
    /**
     * Last aligned value accepted by setAligned, compared with each new report so that a repeat of
     * the same flags does nothing.
     */
    public boolean aligned;
    /**
     * True while the last accepted report was a timeout, and while true it also lets further
     * timeout reports through the 3000 ms throttle.
     */
    public boolean autoAligning;
    public final ActionListener flow;
    public final DialogFactory navigator;
    /**
     * Set when setAligned first opens the confirmation dialog; while true, later timeout reports
     * update the buttons but open no further dialog.
     */
    public boolean dialogShown;
    /**
     * When true, the branch for not aligned and no timeout leaves alignDialog open instead of
     * dismissing it.
     */
    public boolean skipped;
    public long lastPromptTime;
    public Dialog2 alignDialog;
    /**
     * Written only by setAutoAlign; onExit reads it to choose between selecting and dismissing the
     * popup.
     */
    public boolean autoAlignEnabled;
    public final Popup dialogs;
    public final ActionFactory machine;

    public AlignStep(ActionListener flow, DialogFactory navActions, Popup stepIndicator, ActionFactory machine) {
        this.aligned = false;
        this.autoAligning = false;
        this.dialogShown = false;
        this.skipped = false;
        this.lastPromptTime = 0;
        this.alignDialog = null;
        this.autoAlignEnabled = false;
        this.flow = flow;
        this.navigator = navActions;
        this.dialogs = stepIndicator;
        this.machine = machine;
    }

    @Override
    public final void onStepFailed(AlignMachine controller, StepResult input, StepOutcome output) {
        ActionListener listener = this.flow;
        // A failure offers only Back or realign, where ALIGN clears the controller's aligned flag
        // and restarts it; this matches onStepDone.
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.ALIGN};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new AlignAction(controller, ActionType.PREV),
            new AlignAction(controller, ActionType.ALIGN)
        };
        listener.setActions(types, actions);
        this.dialogs.dismiss();
        this.navigator.proceed(input, output);
    }

    @Override
    public final void onExit(AlignMachine controller) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.NEXT};
        // Back stays usable while Next is shown but disabled.
        boolean[] enabled = new boolean[]{true, false};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new AlignAction(controller, ActionType.PREV),
            new AlignAction(controller, ActionType.NEXT)
        };
        listener.setActionsEnabled(types, enabled, actions);

        // With auto-align on, the popup's first item is selected with the AUTO_ALIGN outcome
        // instead of being closed.
        if (this.autoAlignEnabled) {
            this.dialogs.select(new PopupItemWithInt(0, StepOutcome.AUTO_ALIGN));
        } else {
            this.dialogs.dismiss();
        }
    }

    @Override
    public final void onStepDone(AlignMachine controller, StepResult input, StepOutcome output) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.ALIGN};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new AlignAction(controller, ActionType.PREV),
            new AlignAction(controller, ActionType.ALIGN)
        };
        listener.setActions(types, actions);
        this.dialogs.dismiss();
        this.navigator.proceed(input, output);
    }

    @Override
    public final synchronized void setAligned(AlignMachine ctx, boolean aligned, boolean isTimeout) {
        // A new timeout is ignored until 3000 ms have passed since lastPromptTime
        if (!isTimeout || this.autoAligning || System.currentTimeMillis() - this.lastPromptTime > 3000L) {
            // Only a change in either flag acts, so repeated identical reports leave the buttons
            // and dialog alone.
            if (this.aligned != aligned || this.autoAligning != isTimeout) {
                this.aligned = aligned;
                this.autoAligning = isTimeout;
                if (aligned) {
                    // Once aligned, any open prompt is closed and plain Back and Next are
                    // installed.
                    if (this.alignDialog != null) {
                        this.alignDialog.dismiss();
                        this.alignDialog = null;
                    }
                    ActionListener listener = this.flow;
                    ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.NEXT};
                    java.lang.Runnable[] actions = new java.lang.Runnable[]{
                        new AlignAction(ctx, ActionType.PREV),
                        new AlignAction(ctx, ActionType.NEXT)
                    };
                    listener.setActions(types, actions);
                } else if (isTimeout) {
                    // This restarts the throttle window; it matters once a later non-timeout
                    // report clears autoAligning.
                    this.lastPromptTime = System.currentTimeMillis();
                    ActionListener listener = this.flow;
                    ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.AUTO_ALIGN, ActionType.NEXT};
                    boolean[] enabled = new boolean[]{true, true, false};
                    java.lang.Runnable[] actions = new java.lang.Runnable[]{
                        new AlignAction(ctx, ActionType.PREV),
                        new AlignAction(ctx, ActionType.AUTO_ALIGN),
                        new AlignAction(ctx, ActionType.NEXT)
                    };
                    listener.setActionsEnabled(types, enabled, actions);
                    // skipped is cleared here so that a later non-timeout report can dismiss this
                    // dialog.
                    if (!this.dialogShown) {
                        this.alignDialog = this.navigator.showDialog(
                                new NavigatorOptions(4),
                                new ButtonType[]{ButtonType.NEGATIVE, ButtonType.POSITIVE},
                                new StartConfirmListener(ctx),
                                new AlignDialogListener(this));
                        this.dialogShown = true;
                        this.skipped = false;
                    }
                } else {
                    // A dialog kept open after an AUTO_ALIGN click (skipped true) survives this
                    // branch.
                    if (!this.skipped && this.alignDialog != null) {
                        this.alignDialog.dismiss();
                        this.alignDialog = null;
                    }
                    ActionListener listener = this.flow;
                    ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.NEXT};
                    boolean[] enabled = new boolean[]{true, false};
                    java.lang.Runnable[] actions = new java.lang.Runnable[]{
                        new AlignAction(ctx, ActionType.PREV),
                        new AlignAction(ctx, ActionType.NEXT)
                    };
                    listener.setActionsEnabled(types, enabled, actions);
                }
            }
        }
    }

    @Override
    public final void onFinish(AlignMachine controller) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.ALIGN};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new AlignAction(controller, ActionType.PREV),
            new AlignAction(controller, ActionType.ALIGN)
        };
        listener.setActions(types, actions);
        this.dialogs.dismiss();
    }

    @Override
    public final void setAutoAlign(AlignMachine controller, boolean enabled) {
        this.autoAlignEnabled = enabled;
    }

    public final class AlignAction extends MenuClickRunnable<AlignMachine> {
        public AlignAction(AlignMachine alignment, ActionType action) {
            super(alignment, action);
        }

        @Override
        public final void perform(AlignMachine alignment, ActionType action) {
            // START and ALIGN fall through to controller.start(), and ALIGN first clears the
            // aligned flag; all other unmatched types return without acting.
            switch (action) {
                case PREV:
                    AlignStep.this.machine.goPrevious();
                    return;
                case NEXT:
                    AlignStep.this.machine.goNext();
                    return;
                case AUTO_ALIGN:
                    // Clearing both fields makes the following setAligned(false, true) pass the
                    // throttle and the change check, so the timeout branch runs again even within
                    // 3000 ms.
                    AlignStep.this.lastPromptTime = 0;
                    AlignStep.this.autoAligning = false;
                    AlignStep.this.setAligned(alignment, false, true);
                    // Because it is set after the call, it overrides the false written when the
                    // dialog is first shown, so the dialog survives the next not-aligned report.
                    AlignStep.this.skipped = true;
                    return;
                case STOP:
                    alignment.stop();
                    return;
                case START:
                    break;
                case ALIGN:
                    alignment.setAligned(false);
                    break;
                default:
                    return;
            }
            alignment.start();
        }
    }
}
