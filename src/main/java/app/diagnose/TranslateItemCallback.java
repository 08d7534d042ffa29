package app.diagnose;

import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.List;
import java.util.Map;

import app.diag.TranslationUtil;

/** Translation of one fault code text of the ADAS page, the one at index in its system's list. */
public final class TranslateItemCallback implements TranslationUtil.TranslationListener {
    public final AdasDiagnoseFragment owner;
    public final Map<String, String> results;
    public final String key;
    public final BasicFaultCodeBean faultCode;
    public final int index;
    public final List<BasicFaultCodeBean> faultCodes;

    public TranslateItemCallback(AdasDiagnoseFragment owner, Map<String, String> results, String key,
            BasicFaultCodeBean faultCode, int index, List<BasicFaultCodeBean> faultCodes) {
        this.owner = owner;
        this.results = results;
        this.key = key;
        this.faultCode = faultCode;
        this.index = index;
        this.faultCodes = faultCodes;
    }

    @Override
    public void onSuccess(String result) {
        results.put(key, result);
    }

    @Override
    public void onFailure() {
        owner.isCanceled = true;
        owner.mHandler.sendMessage(owner.mHandler.obtainMessage(131313));
    }

    @Override
    public void onFinish() {
        owner.transationProgress = (index + 1) * 100 / faultCodes.size();
        Message message = owner.mHandler.obtainMessage(121212, owner.transationProgress, 0);
        owner.mHandler.sendMessage(message);
    }
}
