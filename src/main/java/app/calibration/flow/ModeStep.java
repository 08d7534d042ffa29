/*
 * Handles callbacks for a mode-selection step. Entering the step advances the ActionFactory at
 * once, success and failure only forward the result to the navigator, and exit does nothing. When
 * the controller finishes, four buttons are installed. ModeAction maps A, B and C to the mode
 * bytes 5, 6 and 7, sets that mode on the controller and starts it, while PREV moves the
 * ActionFactory back.
 */
package app.calibration.flow;

import action.ActionFactory;
import action.ModeMachine;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import app.device.callback.ActionListener;
import app.device.callback.ActionListener.ActionType;
import app.device.callback.ByteValueListener;
import app.device.callback.DialogFactory;

public abstract class ModeStep implements ByteValueListener {
    public final ActionListener flow;
    public final DialogFactory navigator;
    public final ActionFactory machine;

    public ModeStep(ActionListener flow, DialogFactory navActions, ActionFactory machine) {
        this.flow = flow;
        this.navigator = navActions;
        this.machine = machine;
    }

    @Override
    public final void onEnter(ModeMachine controller) {
        this.machine.goNext();
    }

    @Override
    public final void onStepFailed(ModeMachine controller, StepResult input, StepOutcome output) {
        this.navigator.proceed(input, output);
    }

    @Override
    public final void onExit(ModeMachine controller) {
    }

    @Override
    public final void onStepDone(ModeMachine controller, StepResult input, StepOutcome output) {
        this.navigator.proceed(input, output);
    }

    @Override
    public final void onFinish(ModeMachine controller) {
        // Buttons are set only on finish; the other callbacks leave the ActionListener untouched.
        ActionListener listener = this.flow;
        ActionType[] types = new ActionType[]{ActionType.PREV, ActionType.A, ActionType.B, ActionType.C};
        java.lang.Runnable[] actions = new java.lang.Runnable[]{
            new ModeAction(controller, ActionType.PREV),
            new ModeAction(controller, ActionType.A),
            new ModeAction(controller, ActionType.B),
            new ModeAction(controller, ActionType.C)
        };
        listener.setActions(types, actions);
    }

    public final class ModeAction extends MenuClickRunnable<ModeMachine> {
        public ModeAction(ModeMachine controller, ActionType action) {
            super(controller, action);
        }

        @Override
        public final void perform(ModeMachine controller, ActionType action) {
            // PREV and any unmatched type return early, so only A, B and C reach the two
            // controller calls, and setMode always comes before start.
            byte selectedMode;
            switch (action) {
                case A:
                    selectedMode = (byte) 5;
                    break;
                case PREV:
                    ModeStep.this.machine.goPrevious();
                    return;
                case B:
                    selectedMode = (byte) 6;
                    break;
                case C:
                    selectedMode = (byte) 7;
                    break;
                default:
                    return;
            }
            controller.setMode(selectedMode);
            controller.start();
        }
    }
}
