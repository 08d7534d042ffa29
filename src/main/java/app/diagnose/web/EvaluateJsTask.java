/*
 * Runs a script in NormalWebFragment's web view and hands any result back to an optional callback.
 * On KitKat and later it uses evaluateJavascript, whose result travels through
 * ScriptResultCallback and a CallbackTask posted to the web view; older versions load the script
 * as a URL and, having no result, report null.
 */
package app.diagnose.web;

import android.os.Build;
import android.webkit.ValueCallback;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebView;

/**
 * Task to call javascript by different SDK level.
 */
public final class EvaluateJsTask implements Runnable {
    public final String script;
    public final NormalWebFragment fragment;
    public final ValueCallback callback;

    public EvaluateJsTask(NormalWebFragment fragment, String script,
                   ValueCallback callback) {
        this.fragment = fragment;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.fragment.webView.evaluateJavascript(this.script, new ScriptResultCallback(this));
        } else {
            WebView webView = this.fragment.webView;
            // The hook is told of the load first; the following loadUrl performs it.
            JSHookAop.loadUrl(webView, this.script);
            webView.loadUrl(this.script);
            if (callback != null) {
                // Posting delivers the null result later on the view's thread rather than inside
                // run.
                this.fragment.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReceiveValue(null);
                    }
                });
            }
        }
    }

    public static final class ScriptResultCallback implements com.tencent.smtt.sdk.ValueCallback<String> {
        final EvaluateJsTask task;

        ScriptResultCallback(EvaluateJsTask task) {
            this.task = task;
        }

        @Override
        public void onReceiveValue(String value) {
            // A null callback means no result is wanted, so nothing is posted.
            if (this.task.callback != null) {
                this.task.fragment.webView.post(new CallbackTask(this, value));
            }
        }
    }
}
