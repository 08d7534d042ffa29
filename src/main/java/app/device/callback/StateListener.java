/*
 * Lifecycle callbacks for a stage of type A: enter, exit and finish, plus step done and step
 * failed, each carrying a StepResult and StepOutcome.
 */
package app.device.callback;

import action.Lifecycle;
import app.device.step.StepOutcome;
import app.device.step.StepResult;

public interface StateListener<A extends Lifecycle> {
    void onEnter(A stage);
    void onStepFailed(A stage, StepResult result, StepOutcome outcome);
    void onExit(A stage);
    void onStepDone(A stage, StepResult result, StepOutcome outcome);
    void onFinish(A stage);
}
