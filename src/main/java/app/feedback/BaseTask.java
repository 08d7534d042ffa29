package app.feedback;

import action.Lifecycle;
import app.device.callback.StateListener;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import app.filelog.LoggerFactory;

/**
 * Stands in for the missing base of the rig jobs: holds the device (model) and its screen (view),
 * tracks busy and run state and reports them to the view as StateListener events.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseTask<V extends StateListener, M> implements Lifecycle {

    public final LoggerFactory.Logger2 logger = LoggerFactory.getLogger2(getClass().getSimpleName());
    public final M model;
    public final V view;
    public volatile boolean running;
    public volatile boolean active;
    public volatile boolean finished;
    public volatile long startTime;

    public BaseTask(M model, V view) {
        this.model = model;
        this.view = view;
    }

    public void setBusy(boolean busy) {
        running = busy;
        if (busy) {
            view.onEnter(this);
        } else {
            view.onExit(this);
        }
    }

    /**
     * false starts a run (statuses older than startTime are ignored), true ends it successfully.
     */
    public void setSucceeded(boolean succeeded) {
        finished = succeeded;
        if (succeeded) {
            active = false;
            view.onFinish(this);
        } else {
            startTime = System.currentTimeMillis();
            active = true;
        }
    }

    public void fail(StepResult result, StepOutcome outcome) {
        finished = true;
        active = false;
        setBusy(false);
        view.onStepFailed(this, result, outcome);
    }
}
