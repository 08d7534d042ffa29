package com.renvenix.x431pro.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;

import watcher.SimpleTextWatcher;

/** Search-box watcher: once typing has paused for half a second it hands the text to its callback. */
public final class ChannelSettings2 extends SimpleTextWatcher {

    public interface TextCallback {
        void onSearchText(String text);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextCallback callback;

    public ChannelSettings2(TextCallback callback) {
        this.callback = callback;
    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.removeCallbacksAndMessages(null);
        final String text = s.toString();
        handler.postDelayed(() -> callback.onSearchText(text), 500L);
    }
}
