package com.renvenix.x431pro.activity;

import android.view.KeyEvent;

/**
 * Delivers a back key press to the web page with the photo picker (WebFragment) when run.
 */
public final class BackKeyRunnable implements Runnable {

    public final WebFragment fragment;

    public BackKeyRunnable(WebFragment photoPickerFragment) {
        this.fragment = photoPickerFragment;
    }

    @Override
    public final void run() {
        WebFragment photoPickerFragment = this.fragment;
        // Skipped once the fragment is detached. The event is ACTION_DOWN (0) of KEYCODE_BACK (4).
        if (photoPickerFragment.isAdded()) {
            // Simulate a back key press
            photoPickerFragment.onKeyDown(4, new KeyEvent(0, 4));
        }
    }
}
