/*
 * Listens to a Measurement, adding start, finish and cancel notifications, step item lists being
 * added or changed, and a result with its outcome to the shared generic and state callbacks.
 */
package app.device.callback;

import action.Measurement;
import app.device.step.StepOutcome;
import app.device.step.StepPlan;
import app.device.step.StepResult;
import java.util.List;

public interface MeasureListener extends GenericListener<Measurement>, StateListener<Measurement> {
    void onMeasureStarted();
    void onMeasureFinished(Measurement measurement);
    void onMeasureCancelled();
    void onItemsAdded(Measurement measurement, List<StepPlan.StepItem> items);
    void onItemsChanged(Measurement measurement, List<StepPlan.StepItem> items);
    void onMeasureResult(Measurement measurement, StepResult result, StepOutcome outcome);
}
