package diagnose;

import app.diag.TranslationUtil;

/** Stands in for the translation of the menu page's title; a failure ends the whole run. */
public final class TitleTranslateCallback implements TranslationUtil.TranslationListener {
    public final ModelMenuFragment owner;

    public TitleTranslateCallback(ModelMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFailure() {
        owner.translationCancelled = true;
        owner.translationHandler.sendMessage(owner.translationHandler.obtainMessage(131313));
    }

    @Override
    public void onFinish() {
    }
}
