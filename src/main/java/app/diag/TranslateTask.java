/*
 * Translates a list of strings in the background and caches the results across calls. translate
 * stores the list and listener, shows a loading dialog and starts load. doInBackground requests
 * each uncached, non-empty text, and a failure callback sets stopped. The result callbacks then
 * close the dialog and report either the cache or completion with a toast.
 */
package app.diag;

import android.content.Context;
import android.text.TextUtils;

import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.net.BaseCallbackManager;
import app.util2.CoreUtils;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TranslateTask extends BaseCallbackManager {
    public ParamsCallback listener;
    public List<String> pendingTexts = new ArrayList<>();
    /**
     * Maps each source text to its translation. It is reused across calls and cleared once it
     * holds more than 100 entries.
     */
    public HashMap translationCache = new HashMap<String, String>();
    /**
     * Set when any translation fails. It ends the request loop and makes onSuccess report failure.
     */
    public boolean stopped;

    public TranslateTask(Context context) {
        super(context);
    }

    public void translate(List<String> texts, ParamsCallback paramsCallback) {
        // With no texts, the current cache is returned at once, with no dialog and no load.
        if (texts == null || texts.isEmpty()) {
            paramsCallback.onParams(this.translationCache);
            return;
        }
        this.listener = paramsCallback;
        this.pendingTexts = texts;
        LoadingDialog.showLoading(this.context);
        // Example: with 101 cached entries, the cache is emptied before this batch. With exactly
        // 100, it is kept.
        if (this.translationCache.size() > 100) {
            this.translationCache.clear();
        }
        CoreUtils.logErrorTag("msp", new StringBuilder("size: ").append(this.translationCache.size()).toString());

        // Reset so that a failure from an earlier batch does not stop this one.
        this.stopped = false;
        load(100120, true);
    }

    @Override
    public Object doInBackground(int i) throws RequestException {
        int i2 = 0;
        while (i2 < this.pendingTexts.size() && !this.stopped) {
            final String str = this.pendingTexts.get(i2);
            // Texts already cached or empty are skipped, so repeated texts cost one request.
            if (!this.translationCache.containsKey(str) && !TextUtils.isEmpty(str)) {
                TranslationUtil.SingletonHolder.INSTANCE.translate2(str, new TranslationUtil.TranslationListener() {

                    @Override
                    public void onSuccess(String result) {
                        TranslateTask.this.translationCache.put(str, result);
                    }

                    @Override
                    public void onFailure() {
                        TranslateTask.this.stopped = true;
                    }

                    @Override
                    public void onFinish() {
                        CoreUtils.logErrorTag("Translate", "onTranslateComplete");
                    }
                });
            }
            i2++;
        }
        return null;
    }

    @Override
    public void onFailure(int i, int i2, Object obj) {
        // Returns early when context is null. The listener is then not notified.
        if ((this.context == null ? (char) 3 : 0) != 0) {
            return;
        }
        LoadingDialog.dismissLoading(this.context);
        this.listener.onDone();
        // Example: error code 1 shows the network message, and any other code shows the
        // translation-failure message.
        if (i2 != 1) {
            NToast.shortToast(this.context, R.string.translation_failure);
        } else {
            NToast.shortToast(this.context, R.string.network);
        }
    }

    @Override
    public void onSuccess(int i, Object obj) {
        if ((this.context == null ? (char) 5 : 0) != 0) {
            return;
        }
        LoadingDialog.dismissLoading(this.context);
        // A stopped run still reaches onSuccess, so this check turns it into a failure report
        // instead of passing on a partial cache.
        if (this.stopped) {
            this.listener.onDone();
            NToast.shortToast(this.context, R.string.translation_failure);
            return;
        }
        this.listener.onParams(this.translationCache);
    }
}
