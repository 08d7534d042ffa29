package com.renvenix.x431pro.activity.fittingsearch;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.renvenix.x431pro.activity.WebFragment;

import zm.ResultData;

/**
 * The parts search page. The page calls onSearchResult when a search is done; the screen's
 * reload waits for that through setResultCallback.
 */
public class FittingSearchFragment extends WebFragment {
    public ResultCallback resultCallback;

    public interface ResultCallback {
        void onResult(ResultData result);
    }

    public synchronized void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    @JavascriptInterface
    public synchronized void onSearchResult(final String json) {
        final ResultCallback callback = resultCallback;
        Activity activity = getActivity();
        if (callback == null || activity == null) {
            return;
        }
        resultCallback = null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new ResultData(json));
            }
        });
    }
}
