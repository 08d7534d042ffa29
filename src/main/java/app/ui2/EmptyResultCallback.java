/*
 * Result listener whose onResult ignores every code and message.
 */
package app.ui2;

import callback.ResultNotifier;

public final class EmptyResultCallback implements ResultNotifier.OnResultListener {
    @Override
    public final void onResult(int i, String str) {
    }
}
