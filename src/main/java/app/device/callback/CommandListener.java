/*
 * Listens to a Command, adding sensor messages and byte-keyed parameter maps to the generic and
 * state callbacks.
 */
package app.device.callback;

import action.Command;
import data.SensorMessage;
import java.util.Map;

public interface CommandListener extends GenericListener<Command>, StateListener<Command> {
    void onSensorMessage(SensorMessage message);
    void onParams(Map<Byte, Object> params);
}
