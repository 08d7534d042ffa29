/*
 * Reports progress for a FeedbackListener: percent, speed and count as ints, failure with a result
 * and outcome, finish, and found devices with an index array. It extends only StateListener, so it
 * never gets onDevice.
 */
package app.device.callback;

import action.FeedbackListener;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import device.DeviceItem;

public interface ProgressListener extends StateListener<FeedbackListener> {
    void onPercent(FeedbackListener listener, int percent);
    void onSpeed(FeedbackListener listener, int speed);
    void onCount(FeedbackListener listener, int count);
    void onFailed(FeedbackListener listener, StepResult result, StepOutcome outcome);
    void onFinished(FeedbackListener listener);
    void onDevicesFound(FeedbackListener listener, DeviceItem[] items, int[] indices);
}
