/*
 * Translates on-screen text through TranslateManager and caches results on the views themselves.
 * translateViewTree walks a view tree, skipping EditText and WebView, and for each non-empty
 * TextView either reposts a cached result or calls translate2 on the shared instance.
 * TranslateViewCallback writes the result and the original text into two view tags, which
 * applyCachedSources and applyCachedResults later read to switch a tree between original and
 * translated text. translate2 picks one of two backends by the is_support_google_translate
 * preference and adapts each backend's callback into TranslationListener's success, failure and
 * finish calls.
 */
package app.diag;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.translate.LanguageSupport;
import com.renvenix.translate.TranslateCallBack;
import com.renvenix.translate.TranslateEntity;
import com.renvenix.translate.TranslateManager;
import com.renvenix.translate.TranslateResult;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceStore;
import app.device2.LoginHelper;
import app.http.RequestException;
import app.orderpay.Analytics;
import app.locale.LocaleUtils;
import app.util2.CoreUtils;
import config.ConfigStore;

public final class TranslationUtil {

    /**
     * 翻译View及其子View中的文本
     * <NOTE>只有文本类型的View(非EditText)才能被翻译</NOTE>
     *
     * @param view 要翻译的View
     * @param callback 翻译结果回调监听器
     */
    public final void translateViewTree(View view, TranslationUtil.TranslationListener callback) {
        if (view == null) {
            return;
        }
        // An EditText fails both branches, so it is neither translated nor descended into; a view
        // takes at most one branch.
        if (view instanceof TextView && !(view instanceof EditText)) {
            String source = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(source)) {
                // A view already holding a string result is shown from the tag without a new
                // request, and the callback is not called at all on this path.
                final Object dest = view.getTag(R.id.view_translate_result);
                if (dest != null && dest instanceof String) {
                    view.post(new TranslationUtil.ShowCachedResultRunnable(view, dest));
                    return;
                }
                // The request text is trimmed, but the untrimmed text is what
                // TranslateViewCallback stores as the source tag.
                TranslationUtil.SingletonHolder.INSTANCE.translate2(source.trim(), new TranslationUtil.TranslateViewCallback(view, source, callback));
            }
        } else if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup parent = (ViewGroup) view;
            // The same listener is passed to every child request, so it can be notified once for
            // each TextView translated rather than once for the whole tree.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                translateViewTree(child, callback);
            }
        }
    }

    /**
     * 恢复缓存的原始文本
     */
    public final void applyCachedSources(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            // Reads the source tag set by TranslateViewCallback; views never translated have no
            // tag and keep their current text.
            final Object dest = view.getTag(R.id.view_translate_res);
            if (dest != null && dest instanceof String) {
                view.post(new TranslationUtil.ShowCachedSourceRunnable(view, dest));
            }
        } else if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                applyCachedSources(parent.getChildAt(i));
            }
        }
    }

    /**
     * 加载缓存的翻译结果文本
     */
    public final void applyCachedResults(View view) {
        if (view == null) {
            return;
        }
        // Unlike applyCachedSources, the text is set directly rather than posted, so this has to
        // be called on the UI thread.
        if (view instanceof TextView && !(view instanceof EditText)) {
            final Object dest = view.getTag(R.id.view_translate_result);
            if (dest != null && dest instanceof String) {
                ((TextView) view).setText((String) dest);
            }
        } else if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                applyCachedResults(parent.getChildAt(i));
            }
        }
    }

    public final void translate2(String source, TranslationUtil.TranslationListener callback) {
        // 没有授权使用谷歌翻译的情况下使用百度翻译
        if (!PreferenceStore.getInstance(GDApplication.appContext).getBoolean("is_support_google_translate", false)) {
            TranslateEntity entity = new TranslateEntity();
            entity.q = source;
            String langTag = LocaleUtils.getLangTag(false);
            entity.target = langTag;
            String url;
            // In this branch the endpoint is a fixed address when login is available. Otherwise it
            // is ConfigStore's bd_translation value, with a fixed fallback when that value is
            // empty.
            if (LoginHelper.isLoginAvailable()) {
                url = "https://gts.service.example/v1/translation/baidu";
            }else {
                try {
                    url = ConfigStore.getInstance(GDApplication.appContext).getValue("bd_translation");
                } catch (RequestException e) {
                    // A RequestException from the config lookup is rethrown unchecked, so
                    // translate2 throws to its caller before any analytics or request call.
                    throw new RuntimeException(e);
                }
                if (TextUtils.isEmpty(url)) {
                    url = "https://api.service.example/v1/diagnose/bd_translation";
                }
            }
            // 统计翻译活跃用户数
            Analytics.AnalyticsHolder.INSTANCE.recordTranslation(PreferenceStore.getInstance(GDApplication.appContext)
                    .getString("user_id"),source.length(),langTag);
            // This branch targets LocaleUtils' tag, while the other uses
            // LanguageSupport.getTargetLan(). Each branch records its own target and the source
            // length before sending the request.
            TranslateManager.getInstance().translate(entity, false, new TranslationUtil.BaiduTranslateCallback(callback), true, url);
        } else {
            TranslateEntity entity = new TranslateEntity();
            entity.q = source;
            String targetLan = LanguageSupport.getTargetLan();
            entity.target = targetLan;
            // 统计翻译活跃用户数
            Analytics.AnalyticsHolder.INSTANCE.recordTranslation(PreferenceStore.getInstance(GDApplication.appContext)
                    .getString("user_id"),source.length(),targetLan);
            TranslateManager.getInstance().translate(entity, false, new TranslationUtil.GoogleTranslateCallback(callback), false, null);
        }
    }

    /**
     * 翻译控件回调
     */
    public static final class TranslateViewCallback implements TranslationUtil.TranslationListener {
        public TranslateViewCallback(View view, String source, TranslationUtil.TranslationListener callback) {
            this.view = view;
            this.text = source;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            // The text is set first, then both tags, then the caller is notified, all on the UI
            // thread. onFailure is forwarded on the calling thread without posting. onFinish is
            // posted as well, so the caller's onFinish runs after the posted onSuccess body.
            view.post(new Runnable() {
                @Override
                public void run() {
                    ((TextView) view).setText(result);
                    // Both tags are set in the same posted block as the text, so after it runs
                    // applyCachedSources and applyCachedResults find a matching pair.
                    view.setTag(R.id.view_translate_res, text);
                    view.setTag(R.id.view_translate_result, result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            });
        }

        @Override
        public void onFailure() {
            if (callback != null) {
                callback.onFailure();
            }
        }

        @Override
        public void onFinish() {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            });
        }

        private final View view;
        private final String text;
        private final TranslationUtil.TranslationListener callback;
    }

    // 百度翻译回调
    public static final class BaiduTranslateCallback implements TranslateCallBack {
        private final TranslationUtil.TranslationListener callback;

        public BaiduTranslateCallback(TranslationUtil.TranslationListener callback) {
            this.callback = callback;
        }

        @Override
        public void success(String result) {
            CoreUtils.logErrorTag("TranslationUtil", "result :  " + result.toString());
            if (callback != null) {
                // Each call to success or fail here gives the listener one outcome followed by
                // onFinish.
                callback.onSuccess(result);
                callback.onFinish();
            }
        }

        @Override
        public void success(TranslateResult result) {
        }

        @Override
        public void fail(int errorCode, String message) {
            if (callback != null) {
                callback.onFailure();
                callback.onFinish();
            }
        }
    }

    // 谷歌翻译回调
    public static final class GoogleTranslateCallback implements TranslateCallBack {
        private final TranslationUtil.TranslationListener callback;

        public GoogleTranslateCallback(TranslationUtil.TranslationListener callback) {
            this.callback = callback;
        }

        @Override
        public void success(String result) {

        }

        @Override
        public void success(TranslateResult result) {
            CoreUtils.logErrorTag("TranslationUtil", "result :  " + result.toString());
            // Only the first translation is used; an empty translations list would throw
            // IndexOutOfBoundsException.
            String res = result.data.translations.get(0).translatedText;
            // 去除翻译结果中的特殊标记字符
            String replace = res.replaceAll("\uf0d7", "");
            if (callback != null) {
                callback.onSuccess(replace);
                callback.onFinish();
            }
        }

        @Override
        public void fail(int errorCode, String message) {
            if (callback != null) {
                callback.onFailure();
                callback.onFinish();
            }
        }
    }
    /* 翻译对外回调 */

    public interface TranslationListener {
        void onSuccess(String result);

        /**
         * Every adapter in this class calls onFinish right after onSuccess or onFailure, so
         * onFinish suits cleanup that must run either way.
         */
        void onFailure();

        void onFinish();
    }

    /**
     * 显示缓存的翻译结果文本
     */
    public static final class ShowCachedResultRunnable implements Runnable {
        /**
         * Posted by translateViewTree so the cached result is applied on the UI thread; the caller
         * checks that dest is a String before posting.
         */
        public ShowCachedResultRunnable(View view, Object dest) {
            this.view = view;
            this.dest = dest;
        }

        @Override
        public void run() {
            ((TextView) view).setText((String) dest);
        }

        private final View view;
        private final Object dest;
    }

    /**
     * 持有共享的单例
     */
    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded. translateViewTree sends every request
         * through this instance rather than the one it was called on.
         */
        public static final TranslationUtil INSTANCE = new TranslationUtil();
    }

    /**
     * 显示缓存的原始文本
     */
    public static final class ShowCachedSourceRunnable implements Runnable {
        /**
         * Same shape as ShowCachedResultRunnable, but applyCachedSources feeds it the source tag,
         * so it restores the original text.
         */
        public ShowCachedSourceRunnable(View view, Object dest) {
            this.view = view;
            this.dest = dest;
        }

        @Override
        public void run() {
            ((TextView) view).setText((String) dest);
        }

        private final View view;
        private final Object dest;
    }
}
