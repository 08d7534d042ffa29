/*
 * Maps rolling-controller callbacks onto the shared ActionListener's buttons. During exit only
 * Stop is offered. After success, failure or finish the buttons become Back and Start rolling, and
 * success and failure also pass the result to the navigator. RollingAction carries out each
 * button, and the rolling started and stopped notifications are accepted without any action.
 */
package app.calibration.flow;

import action.ActionFactory;
import action.RollingMachine;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import app.device.callback.ActionListener;
import app.device.callback.ActionListener.ActionType;
import app.device.callback.DialogFactory;
import app.device.callback.SystemInfoListener;

public abstract class RollingStep implements SystemInfoListener {
    public final ActionListener flow;
    public final DialogFactory navigator;
    /**
     * Used only by RollingAction, which calls goPrevious or goNext on it.
     */
    public final ActionFactory machine;

    public RollingStep(ActionListener flow, DialogFactory navActions, ActionFactory machine) {
        this.flow = flow;
        this.navigator = navActions;
        this.machine = machine;
    }

    @Override
    public final void onStepFailed(RollingMachine controller, StepResult input, StepOutcome output) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.START_ROLLING};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new RollingAction(controller, ActionType.PREV),
            new RollingAction(controller, ActionType.START_ROLLING)
        };
        // The buttons are installed before proceed, as in onStepDone; onFinish installs the same
        // set without calling the navigator.
        listener.setActions(types, actions);
        this.navigator.proceed(input, output);
    }

    @Override
    public final void onExit(RollingMachine controller) {
        ActionListener listener = this.flow;
        // Only Stop is passed to setActions here, unlike the two-button sets of the other
        // callbacks.
        ActionType[] types = new ActionType[]{ActionType.STOP};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new RollingAction(controller, ActionType.STOP)
        };
        listener.setActions(types, actions);
    }

    @Override
    public final void onRollingStarted(RollingMachine controller) {
    }

    @Override
    public final void onRollingStopped(RollingMachine controller) {
    }

    @Override
    public final void onStepDone(RollingMachine controller, StepResult input, StepOutcome output) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.START_ROLLING};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new RollingAction(controller, ActionType.PREV),
            new RollingAction(controller, ActionType.START_ROLLING)
        };
        listener.setActions(types, actions);
        this.navigator.proceed(input, output);
    }

    @Override
    public final void onFinish(RollingMachine controller) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.START_ROLLING};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new RollingAction(controller, ActionType.PREV),
            new RollingAction(controller, ActionType.START_ROLLING)
        };
        listener.setActions(types, actions);
    }

    public final class RollingAction extends MenuClickRunnable<RollingMachine> {
        public RollingAction(RollingMachine controller, ActionType action) {
            super(controller, action);
        }

        @Override
        public final void perform(RollingMachine controller, ActionType action) {
            // RESTART_ROLLING behaves exactly like START_ROLLING: both start the controller. Types
            // with no case do nothing.
            switch (action) {
                case STOP:
                    controller.stop();
                    break;
                case PREV:
                    RollingStep.this.machine.goPrevious();
                    break;
                case START_ROLLING:
                case RESTART_ROLLING:
                    controller.start();
                    break;
                case NEXT:
                    RollingStep.this.machine.goNext();
                    break;
            }
        }
    }
}
