/*
 * Listens to a ResultAction and adds a parameterless onResult notification.
 */
package app.device.callback;

import action.ResultAction;

public interface ResultListener extends GenericListener<ResultAction>, StateListener<ResultAction> {
    void onResult();
}
