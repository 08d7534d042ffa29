/*
 * Text watcher that asks its sensor fragment to refresh search results on every text change; the
 * before and after callbacks do nothing.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入内容变化时刷新搜索结果
 */
public final class SearchTextWatcher implements TextWatcher {

    public final SensorFragment host;

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit, including deletions.
        host.refreshSearch();
    }

    public SearchTextWatcher(SensorFragment sensorFragment) {
        host = sensorFragment;
    }
}
