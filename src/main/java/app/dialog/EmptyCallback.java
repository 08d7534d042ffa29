/*
 * Result listener that ignores every code and message it receives.
 */
package app.dialog;

import callback.ResultNotifier;

public final class EmptyCallback implements ResultNotifier.OnResultListener {

    @Override
    public final void onResult(int code, String msg) {
    }
}
