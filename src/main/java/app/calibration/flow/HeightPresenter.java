/*
 * Drives the menu buttons for a height step. Each lifecycle callback casts the action to
 * HeightAction and installs click runnables that restart or stop that action, or move the pager.
 * onEnter and onExit offer only PREV and NEXT. Step results and onFinish add RESET_HEIGHT between
 * those two, and step results are also forwarded to the DialogFactory. The shared ActionFactory is
 * the only way these buttons change page.
 */
package app.calibration.flow;

import action.EmptyAction;
import app.device.callback.ActionListener;
import app.device.callback.ActionListener.ActionType;
import app.device.callback.DialogFactory;
import app.device.callback.EmptyListener;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import action.ActionFactory;
import action.HeightAction;
import action.Lifecycle;

public abstract class HeightPresenter implements EmptyListener {
    public final ActionListener actionHost;
    public final DialogFactory results;
    public final ActionFactory pager;

    public HeightPresenter(
            ActionListener actionHost,
            DialogFactory results,
            ActionFactory pager
    ) {
        this.actionHost = actionHost;
        this.results = results;
        this.pager = pager;
    }

    @Override public final void onEnter(EmptyAction action) {
        // The cast throws ClassCastException for any action that is not a HeightAction, so this
        // presenter must only receive height actions.
        HeightAction heightAction = (HeightAction) action;

        actionHost.addActions(
                new ActionType[]{ActionType.PREV, ActionType.NEXT},
                new Runnable[]{new HeightClickRunnable(heightAction, ActionType.PREV), new HeightClickRunnable(heightAction, ActionType.NEXT)}
        );
    }

    @Override public final void onStepDone(EmptyAction action, StepResult stepResult, StepOutcome stepOutCome) {
        HeightAction heightAction = (HeightAction) action;
        // After a step completes, RESET_HEIGHT sits between PREV and NEXT so the user can start
        // the action again; the buttons are installed before the result is passed to the dialog
        // factory.
        actionHost.addActions(
                new ActionType[]{ActionType.PREV, ActionType.RESET_HEIGHT, ActionType.NEXT},
                new Runnable[]{new HeightClickRunnable(heightAction, ActionType.PREV), new HeightClickRunnable(heightAction, ActionType.RESET_HEIGHT), new HeightClickRunnable(heightAction, ActionType.NEXT)}
        );

        results.proceed(stepResult, stepOutCome);
    }

    @Override public final void onExit(EmptyAction action) {
        HeightAction heightAction = (HeightAction) action;

        // Unlike the other callbacks, this one goes through setActionsEnabled, with both PREV and
        // NEXT explicitly enabled.
        actionHost.setActionsEnabled(
                new ActionType[]{ActionType.PREV, ActionType.NEXT},
                new boolean[]{true, true},
                new Runnable[]{new HeightClickRunnable(heightAction, ActionType.PREV), new HeightClickRunnable(heightAction, ActionType.NEXT)}
        );
    }

    @Override public final void onStepFailed(EmptyAction action, StepResult stepResult, StepOutcome stepOutCome) {
        HeightAction heightAction = (HeightAction) action;

        actionHost.addActions(
                new ActionType[]{ActionType.PREV, ActionType.RESET_HEIGHT, ActionType.NEXT},
                new Runnable[]{new HeightClickRunnable(heightAction, ActionType.PREV), new HeightClickRunnable(heightAction, ActionType.RESET_HEIGHT), new HeightClickRunnable(heightAction, ActionType.NEXT)}
        );

        results.proceed(stepResult, stepOutCome);
    }

    @Override public final void onFinish(EmptyAction action) {
        HeightAction heightAction = (HeightAction) action;

        actionHost.addActions(
                new ActionType[]{ActionType.PREV, ActionType.RESET_HEIGHT, ActionType.NEXT},
                new Runnable[]{new HeightClickRunnable(heightAction, ActionType.PREV), new HeightClickRunnable(heightAction, ActionType.RESET_HEIGHT), new HeightClickRunnable(heightAction, ActionType.NEXT)}
        );
    }

    /**
     * Maps a button type to an operation on the captured HeightAction or on the outer presenter's
     * pager, and any type outside the listed cases does nothing. Each instance keeps its own 500
     * ms click window inherited from MenuClickRunnable.
     */
    public final class HeightClickRunnable extends MenuClickRunnable<HeightAction> {
        public HeightClickRunnable(HeightAction target, ActionType action) {
            super(target, action);
        }

        @Override
        public final void perform(HeightAction target, ActionType action) {
            switch (action) {
                case RESET_HEIGHT:
                    target.start();
                    break;
                case STOP:
                    target.stop();
                    break;
                case PREV:
                    pager.goPrevious();
                    break;
                // SKIP shares NEXT's branch, so both advance the pager.
                case NEXT, SKIP:
                    pager.goNext();
                    break;
            }
        }
    }
}
