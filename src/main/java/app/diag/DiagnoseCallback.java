/*
 * Adapts DiagnoseActivity's confirm listener to a ResultCallback, reporting positive as 0 and
 * negative as -1, both with an empty message.
 */
package app.diag;

import callback.ResultCallback;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

public final class DiagnoseCallback implements DiagnoseActivity.OnConfirmListener {
    public final ResultCallback callback;

    public DiagnoseCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onPositive() {
        this.callback.onResult(0, "");
    }

    @Override
    public void onNegative() {
        this.callback.onResult(-1, "");
    }
}
