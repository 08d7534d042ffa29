/*
 * Click callback that starts DiagnoseActivity from the fragment's host activity, using an intent
 * built by DiagnoseFlowManager with a fixed AI-diagnosis source tag and the fromType given at
 * construction.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;

import app.diag.DiagnoseFlowManager;
import callback.ResultCallback;

/**
 * 车头图标点击回调，跳转AI诊断Activity。
 */
public final class CarIconClickListener implements ResultCallback {

    public final CarIconFragment2 fragment;
    public final int fromType;

    public CarIconClickListener(CarIconFragment2 fragment, int fromType) {
        this.fragment = fragment;
        this.fromType = fromType;
    }

    /**
     * The position and obj arguments are ignored, so every click launches the same intent.
     */
    @Override
    public void onItemClick(int position, Object obj) {
        AppUtils.startActivity(fragment.getActivity(), DiagnoseActivity.class,
                DiagnoseFlowManager.getInstance().buildDiagIntent("AI_DIAG_FROM_CARICON", fromType));
    }
}
