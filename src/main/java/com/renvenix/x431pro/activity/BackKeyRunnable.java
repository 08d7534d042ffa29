package com.renvenix.x431pro.activity;

import android.view.KeyEvent;

/**
 * Delivers a back key press to the photo picker fragment when run.
 */
public final class BackKeyRunnable implements Runnable {

    public final PhotoPickerFragment fragment;

    public BackKeyRunnable(PhotoPickerFragment photoPickerFragment) {
        this.fragment = photoPickerFragment;
    }

    @Override
    public final void run() {
        PhotoPickerFragment photoPickerFragment = this.fragment;
        // Skipped once the fragment is detached. The event is ACTION_DOWN (0) of KEYCODE_BACK (4).
        if (photoPickerFragment.isAdded()) {
            // Simulate a back key press
            photoPickerFragment.onKeyDown(4, new KeyEvent(0, 4));
        }
    }
}
