/*
 * Combines the generic and state callbacks for ModeMachine and adds a single byte-value
 * notification.
 */
package app.device.callback;

import action.ModeMachine;

public interface ByteValueListener extends GenericListener<ModeMachine>, StateListener<ModeMachine> {
    void onByteValue(ModeMachine mode, byte value);
}
