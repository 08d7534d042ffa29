/*
 * Listens to a Task, adding error events and byte-keyed parameter maps to the generic and state
 * callbacks.
 */
package app.device.callback;

import action.Task;
import app.device.event.ErrorEvent;
import java.util.Map;

public interface StatusListener extends GenericListener<Task>, StateListener<Task> {
    void onError(ErrorEvent error);
    void onParams(Map<Byte, Object> params);
}
