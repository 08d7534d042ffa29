/*
 * Maps start/stop-controller callbacks onto the shared ActionListener's buttons. Entering offers
 * Back and Next, and exiting keeps Back but shows Next disabled. Success, failure and finish
 * switch to Back and Start, and success and failure also pass the result to the navigator.
 * StartStopAction carries out each button against the controller or the ActionFactory.
 */
package app.calibration.flow;

import action.ActionFactory;
import adas.action.StartStopMachine;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import app.device.callback.ActionListener;
import app.device.callback.ActionListener.ActionType;
import app.device.callback.ConfigListener;
import app.device.callback.DialogFactory;

public abstract class StartStopStep implements ConfigListener {
    /**
     * Each of the five callbacks passes it a fresh array of StartStopAction runnables.
     */
    public final ActionListener flow;
    public final DialogFactory navigator;
    public final ActionFactory machine;

    public StartStopStep(ActionListener flow, DialogFactory navActions, ActionFactory machine) {
        this.flow = flow;
        this.navigator = navActions;
        this.machine = machine;
    }

    @Override
    public final void onEnter(StartStopMachine controller) {
        // Next is enabled on entry, so goNext can be reached without starting the controller.
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.NEXT};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new StartStopAction(controller, ActionType.PREV),
            new StartStopAction(controller, ActionType.NEXT)
        };
        listener.setActions(types, actions);
    }

    @Override
    public final void onStepFailed(StartStopMachine controller, StepResult input, StepOutcome output) {
        ActionListener listener = this.flow;
        // Start returns after a failure so the controller can be run again; the buttons are set
        // before proceed.
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.START};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new StartStopAction(controller, ActionType.PREV),
            new StartStopAction(controller, ActionType.START)
        };
        listener.setActions(types, actions);
        this.navigator.proceed(input, output);
    }

    @Override
    public final void onExit(StartStopMachine controller) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.NEXT};
        // Unlike onEnter, Next is kept but disabled until a later callback rebuilds the buttons.
        boolean[] enabled = new boolean[]{true, false};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new StartStopAction(controller, ActionType.PREV),
            new StartStopAction(controller, ActionType.NEXT)
        };
        listener.setActionsEnabled(types, enabled, actions);
    }

    @Override
    public final void onStepDone(StartStopMachine controller, StepResult input, StepOutcome output) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.START};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new StartStopAction(controller, ActionType.PREV),
            new StartStopAction(controller, ActionType.START)
        };
        listener.setActions(types, actions);
        this.navigator.proceed(input, output);
    }

    @Override
    public final void onFinish(StartStopMachine controller) {
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.START};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new StartStopAction(controller, ActionType.PREV),
            new StartStopAction(controller, ActionType.START)
        };
        listener.setActions(types, actions);
    }

    public final class StartStopAction extends MenuClickRunnable<StartStopMachine> {
        public StartStopAction(StartStopMachine controller, ActionType action) {
            super(controller, action);
        }

        @Override
        public final void perform(StartStopMachine controller, ActionType action) {
            // STOP has no button in these callbacks but is still handled. START starts the
            // controller, PREV and NEXT move the ActionFactory, and unmatched types do nothing.
            switch (action) {
                case STOP:
                    controller.stop();
                    break;
                case PREV:
                    StartStopStep.this.machine.goPrevious();
                    break;
                case NEXT:
                    StartStopStep.this.machine.goNext();
                    break;
                case START:
                    controller.start();
                    break;
            }
        }
    }
}
