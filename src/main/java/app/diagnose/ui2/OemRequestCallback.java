/*
 * Turns ClickCallback events into DiagnoseReporter.onOemRequestResult calls, passing the reqBean
 * given at construction with each result.
 */
package app.diagnose.ui2;

import com.renvenix.diagnosemodule.bean.BasicOemReqSWBean;
import com.renvenix.x431pro.activity.diagnose.DiagnoseReporter;

import chery.report.ClickCallback;

/**
 * Forwards the outcome to the reporter as a byte code: 0 for success, 8 for denial or failure.
 * onRequestCertificate and onRegistered report nothing.
 */
public final class OemRequestCallback implements ClickCallback {

    public final DiagnoseReporter diagnoseFragment;
    public final BasicOemReqSWBean reqBean;
    
    public OemRequestCallback(DiagnoseReporter diagnoseFragment, BasicOemReqSWBean reqBean) {
        this.diagnoseFragment = diagnoseFragment;
        this.reqBean = reqBean;
    }

    @Override
    public final void onRequestCertificate(boolean showNegativeButton) {
    }
    
    @Override
    public final void onRetry() {
        // A retry request is reported with the same code as a failure; nothing is retried here.
        diagnoseFragment.onOemRequestResult((byte) 8, reqBean);
    }

    @Override
    public final void onAuthenticate(boolean succeed, int what, String result) {
        // 成功时为0，否则为8
        diagnoseFragment.onOemRequestResult(succeed ? (byte) 0
                : (byte) 8, reqBean);
    }

    @Override
    public final void onRegistered(boolean timeout, int type, String result) {
    }
    
}
