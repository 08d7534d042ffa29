/*
 * Listens to a StartStopMachine, adding sensor messages, byte-keyed parameter maps and alerts to
 * the generic device and state callbacks.
 */
package app.device.callback;

import adas.action.StartStopMachine;
import app.device.event.AlertEvent;
import data.SensorMessage;
import java.util.Map;

public interface ConfigListener extends GenericListener<StartStopMachine>, StateListener<StartStopMachine> {
    void onSensorMessage(SensorMessage message);
    void onParams(Map<Byte, Object> params);
    void onAlert(AlertEvent alert);
}
