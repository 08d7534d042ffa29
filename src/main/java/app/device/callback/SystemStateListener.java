/*
 * Listens to a Calibrator, adding a pending flag, navigation setup with or without target follow,
 * and calibration state messages.
 */
package app.device.callback;

import action.Calibrator;
import app.device.message.CalibrationStateMsg;

public interface SystemStateListener extends GenericListener<Calibrator>, StateListener<Calibrator> {
    void updatePendingState(Calibrator calibrator, boolean pending);
    void configureNavigation(Calibrator calibrator, boolean withTargetFollow);
    void onCalibrationState(CalibrationStateMsg msg);
}
