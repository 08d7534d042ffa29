/*
 * Binds the generic and state callbacks to EmptyAction and declares nothing further.
 */
package app.device.callback;

import action.EmptyAction;

public interface EmptyListener extends GenericListener<EmptyAction>, StateListener<EmptyAction> {
}
