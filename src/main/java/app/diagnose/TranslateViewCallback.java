package app.diagnose;

import app.diag.TranslationUtil;

/** Translation of the ADAS page's title views; a failure ends the whole translation run. */
public final class TranslateViewCallback implements TranslationUtil.TranslationListener {
    public final AdasDiagnoseFragment owner;

    public TranslateViewCallback(AdasDiagnoseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailure() {
        owner.isCanceled = true;
        owner.mHandler.sendMessage(owner.mHandler.obtainMessage(131313));
    }

    @Override
    public void onFinish() {
    }
}
