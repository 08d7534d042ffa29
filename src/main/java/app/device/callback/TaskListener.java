/*
 * Listens to a Timer2, adding an int elapsed tick and a payload callback.
 */
package app.device.callback;

import action.Timer2;
import app.device.event.Payload;

public interface TaskListener extends GenericListener<Timer2>, StateListener<Timer2> {
    void onTimerTick(Timer2 timer, int elapsed);
    void onPayload(Payload payload);
}
