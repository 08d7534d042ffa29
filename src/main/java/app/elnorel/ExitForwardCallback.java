/*
 * Logs whether the remote-session step returned 0 and then always reports 0 with an empty string
 * to the wrapped callback, so a failed session never blocks the exit.
 */
package app.elnorel;

import callback.ResultCallback;
import app.util2.CoreUtils;

public final class ExitForwardCallback implements ResultCallback {
    public final ResultCallback callback;

    @Override
    public final void onResult(int status, Object result) {
        CoreUtils.logErrorTag("ElnoRel", "--exitNormalDiagnose -设置远程模式2---：" + (status == 0));
        callback.onResult(0, "");
    }

    public ExitForwardCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
