/*
 * Listens to a DeviceAction, adding to the shared device and state callbacks: calibration start
 * and end, motor range, sensor messages, byte-keyed parameter maps, alerts and a pair of bytes.
 */
package app.device.callback;

import action.DeviceAction;
import app.device.event.AlertEvent;
import data.SensorMessage;
import app.protocol.response.MotorRangeResp;
import java.util.Map;

public interface CalibrationListener extends GenericListener<DeviceAction>, StateListener<DeviceAction> {
    void onCalibrationStart();
    void onMotorRange(MotorRangeResp range);
    void onSensorMessage(SensorMessage message);
    void onParams(Map<Byte, Object> params);
    void onAlert(AlertEvent alert);
    void onCalibrationEnd();
    void onByteValues(byte value0, byte value1);
}
