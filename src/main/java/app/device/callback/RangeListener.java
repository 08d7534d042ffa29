/*
 * Listens to a RangeAction and also receives calibration state messages through onRangeState.
 */
package app.device.callback;

import action.RangeAction;
import app.device.message.CalibrationStateMsg;

public interface RangeListener extends GenericListener<RangeAction>, StateListener<RangeAction> {
    void onRangeState(CalibrationStateMsg msg);
}
