/*
 * Listens to an AlignMachine, adding byte-keyed parameter maps, alerts, an aligned flag paired
 * with a timeout flag, and an auto-align enable flag.
 */
package app.device.callback;

import action.AlignMachine;
import app.device.event.AlertEvent;
import java.util.Map;

public interface ParamListener extends GenericListener<AlignMachine>, StateListener<AlignMachine> {
    void onParams(Map<Byte, Object> params);
    void onAlert(AlertEvent alert);
    void setAligned(AlignMachine align, boolean aligned, boolean isTimeout);
    void setAutoAlign(AlignMachine align, boolean enabled);
}
