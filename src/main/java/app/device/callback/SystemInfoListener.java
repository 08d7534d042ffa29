/*
 * Listens to a RollingMachine, adding rolling start and stop notifications and rolling measure
 * state updates.
 */
package app.device.callback;

import action.RollingMachine;
import app.device.message.RollingMeasureState;

public interface SystemInfoListener extends GenericListener<RollingMachine>, StateListener<RollingMachine> {
    void onRollingStarted(RollingMachine rolling);
    void onRollingStopped(RollingMachine rolling);
    void onRollingState(RollingMeasureState state);
}
