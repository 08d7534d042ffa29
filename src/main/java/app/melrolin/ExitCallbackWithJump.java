/*
 * Exit-dialog handler for HealthDiagnoseWebFragment. Confirming finishes the activity. If the
 * fragment's usage counts as a health usage, it then reports an unsuccessful web check through the
 * JS bridge; otherwise it sends the feedback return command. Cancelling does nothing.
 */
package app.melrolin;

import app.diag.HealthCheckManager;
import app.web.BaseWebFragment;

public final class ExitCallbackWithJump implements BaseWebFragment.ExitHandler {
    public final HealthDiagnoseWebFragment fragment;

    @Override // app.web.BaseWebFragment.ExitHandler
    public final void onConfirmExit() {
        this.fragment.getActivity().finish();
        if (HealthCheckManager.instance.isHealthUsage(this.fragment.usage)) {
            HealthCheckManager.instance.jsBridge.onWebCheckFinished(false);
        } else {
            HealthCheckManager.instance.feedBackReturnCommand();
        }
    }

    @Override // app.web.BaseWebFragment.ExitHandler
    public final void onCancel() {
    }

    public ExitCallbackWithJump(HealthDiagnoseWebFragment healthDiagnoseWebFragment) {
        this.fragment = healthDiagnoseWebFragment;
    }
}
