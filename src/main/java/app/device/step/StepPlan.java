package app.device.step;

/**
 * The items of a measurement run, as its listener is told they are added and change.
 */
public interface StepPlan {
    interface StepItem {
    }
}
