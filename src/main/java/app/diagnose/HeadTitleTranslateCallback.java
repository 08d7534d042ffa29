package app.diagnose;

import app.diag.TranslationUtil;

/** Translation of the menu grid's head title; a failure ends the whole translation run. */
public final class HeadTitleTranslateCallback implements TranslationUtil.TranslationListener {
    public final MenuGridListFragment owner;

    public HeadTitleTranslateCallback(MenuGridListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailure() {
        owner.cancelled = true;
        owner.handler.sendMessage(owner.handler.obtainMessage(131313));
    }

    @Override
    public void onFinish() {
    }
}
