package diagnose;

import android.os.Message;

import java.util.Map;

import app.diag.TranslationUtil;

/** Stands in for the translation of one menu title, the one at index: the result is filed under the source title. */
public final class MenuItemTranslateCallback implements TranslationUtil.TranslationListener {
    public final ModelMenuFragment owner;
    public final Map<String, String> results;
    public final String key;
    public final int index;

    public MenuItemTranslateCallback(ModelMenuFragment owner, Map<String, String> results, String key, int index) {
        this.owner = owner;
        this.results = results;
        this.key = key;
        this.index = index;
    }

    @Override
    public void onSuccess(String result) {
        results.put(key, result);
    }

    @Override
    public void onFailure() {
        owner.translationCancelled = true;
        owner.translationHandler.sendMessage(owner.translationHandler.obtainMessage(131313));
    }

    @Override
    public void onFinish() {
        owner.translationProgress = (index + 1) * 100 / owner.menuList.size();
        Message message = owner.translationHandler.obtainMessage(121212, owner.translationProgress, 0);
        owner.translationHandler.sendMessage(message);
    }
}
