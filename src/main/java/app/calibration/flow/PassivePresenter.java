/*
 * RangeListener for a passive step in which every callback only casts the incoming RangeAction to
 * PassiveAction; no callback changes state, shows a dialog or installs buttons. All five callbacks
 * are final, so subclasses cannot add behaviour to them.
 */
package app.calibration.flow;

import action.RangeAction;
import app.device.callback.ActionListener;
import app.device.callback.DialogFactory;
import app.device.callback.RangeListener;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import action.ActionFactory;
import action.Lifecycle;
import action.PassiveAction;

public abstract class PassivePresenter implements RangeListener {
    public final ActionFactory pager;
    public final ActionListener actionHost;
    public final DialogFactory results;

    public PassivePresenter(
            ActionListener actionHost,
            DialogFactory results,
            ActionFactory pager
    ) {
        this.actionHost = actionHost;
        this.results = results;
        this.pager = pager;
    }

    @Override
    public final void onEnter(RangeAction action) {
        // The cast throws ClassCastException when the action is not a PassiveAction, and that is
        // the only observable effect of these callbacks.
        PassiveAction passiveAction = (PassiveAction) action;
    }

    @Override
    public final void onStepDone(RangeAction action, StepResult stepResult, StepOutcome stepOutCome) {
        PassiveAction passiveAction = (PassiveAction) action;
    }

    @Override
    public final void onExit(RangeAction action) {
        PassiveAction passiveAction = (PassiveAction) action;
    }

    @Override
    public final void onStepFailed(RangeAction action, StepResult stepResult, StepOutcome stepOutCome) {
        PassiveAction passiveAction = (PassiveAction) action;
    }

    @Override
    public final void onFinish(RangeAction action) {
        PassiveAction passiveAction = (PassiveAction) action;
    }
}
