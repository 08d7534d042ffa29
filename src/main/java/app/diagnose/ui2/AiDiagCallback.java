/*
 * Handles a result callback by opening DiagnoseActivity from the held fragment's activity. It
 * passes a diagnosis bundle tagged "AI_DIAG_FROM_CARICON" along with the stored request code.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import callback.ResultCallback;
import app.diag.DiagnoseFlowManager;

public final class AiDiagCallback implements ResultCallback {
    public final CarIconFragmentForPublicMenu fragment;
    public final int requestCode;

    public AiDiagCallback(CarIconFragmentForPublicMenu fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onResult(int status, Object data) {
        // The status and data arguments are ignored, so the launch depends only on the fragment
        // and requestCode given to the constructor.
        AppUtils.startActivityWithBundle(fragment.getActivity(), DiagnoseActivity.class, DiagnoseFlowManager.getInstance().createDiagBundle("AI_DIAG_FROM_CARICON", requestCode));
    }
}
