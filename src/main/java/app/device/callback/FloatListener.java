/*
 * Listens to a ManagedAction and adds a value callback; the value is a boxed Float, so null is
 * representable.
 */
package app.device.callback;

import action.ManagedAction;

public interface FloatListener extends GenericListener<ManagedAction>, StateListener<ManagedAction> {
    void onValue(ManagedAction action, Float value);
}
